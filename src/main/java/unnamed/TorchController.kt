/*
 * Switches the flashlight on and off through a process-wide singleton, and init must supply a
 * Context before either call. From Android M it toggles torch mode on camera id "0" via
 * CameraManager. On older versions it opens the legacy Camera, sets torch flash mode and starts a
 * preview, then stops and releases it on turnOff. The torchOn flag makes a repeated call for the
 * current state return at once.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Build

@SuppressLint("StaticFieldLeak")
object TorchController {

    /**
     * Needed on the pre-M path to reach the PackageManager; the singleton holding it is why the
     * static-field lint warning is suppressed.
     */
    private lateinit var mContext: Context

    private var torchOn = false

    private lateinit var mCamera: Camera

    /**
     * Assigned only on Lollipop and later; only the M-and-later paths read it.
     */
    private lateinit var manager: CameraManager

    fun init(context: Context) {
        mContext = context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        }
    }

    fun turnOn() {
        if (torchOn) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val cameraId = "0"
                manager.setTorchMode(cameraId, true)
            } catch (e: Exception) {
                e.printStackTrace()
                // Returning here skips setting torchOn, so a later turnOn tries again.
                return
            }
        } else {
            val packageManager: PackageManager = mContext.packageManager
            val featuresList: Array<FeatureInfo> =
                packageManager.systemAvailableFeatures
            // The camera is opened only when the system lists FEATURE_CAMERA_FLASH; torchOn
            // becomes true in either case.
            for (feature: FeatureInfo in featuresList) {
                if (PackageManager.FEATURE_CAMERA_FLASH == feature.name) {
                    mCamera = Camera.open()
                    val param = mCamera.parameters
                    param.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    mCamera.parameters = param
                    mCamera.startPreview()
                }
            }
        }

        torchOn = true
    }

    fun turnOff() {
        if (!torchOn) {
            return
        }

        // After a CameraAccessException the flag is still cleared below; other exceptions
        // propagate and leave it set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val cameraId = "0"
                manager.setTorchMode(cameraId, false)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        } else if (::mCamera.isInitialized) {
            mCamera.stopPreview()
            mCamera.release()
        }

        torchOn = false
    }
}
