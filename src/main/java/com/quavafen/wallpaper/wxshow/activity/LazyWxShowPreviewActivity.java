package com.quavafen.wallpaper.wxshow.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The call-show preview: it shows the text handed to it (PreviewStringCallback) and closes on
 * the action (PreviewVoidCallback).
 */
public class LazyWxShowPreviewActivity extends AppCompatActivity {
    private TextView textView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        setContentView(textView);
    }

    public void handleText(String text) {
        textView.setText(text);
    }

    public void handleAction() {
        finish();
    }
}
