/*
 * A Glide fetcher that opens a content URI read-only through the ContentResolver and returns its
 * ParcelFileDescriptor. LocalUriFetcher drives the load and calls close when the fetched data is
 * cleaned up.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public class UriParcelFileDescriptorLoader extends LocalUriFetcher<ParcelFileDescriptor> {
    public UriParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    protected void close(ParcelFileDescriptor data) throws IOException {
        // Closing the descriptor releases the file opened in loadResource.
        data.close();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // A null result from the resolver becomes a FileNotFoundException, so the fetch fails
        // instead of passing on null.
        final AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (assetFileDescriptor != null) {
            // Unwraps the ParcelFileDescriptor held by the asset descriptor; that descriptor is
            // the one later passed to close.
            return assetFileDescriptor.getParcelFileDescriptor();
        }
        throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    }
}
