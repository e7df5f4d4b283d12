/*
 * Lets the user attach up to nine images or videos to an accident record. A click on a slot
 * launches a content picker with the slot index as request code. onActivityResult then copies the
 * picked content into app-private storage through getFilePath, saves the resulting path in the
 * accident preferences and redraws that slot. onCreate restores saved slots from the same
 * preferences, and the done button marks the page finished before closing it.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Nine slots for photos or videos of the accident. Slot N stores the picked file's absolute path
 * under PhotoA..PhotoI, the keys the claim and summary screens read; an empty slot stays "".
 */
public class AddAccidentPhotosActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.uploadPhoto1)
    ImageView uploadPhoto1;
    @BindView(R.id.uploadPhoto2)
    ImageView uploadPhoto2;
    @BindView(R.id.uploadPhoto3)
    ImageView uploadPhoto3;
    @BindView(R.id.uploadPhoto4)
    ImageView uploadPhoto4;
    @BindView(R.id.uploadPhoto5)
    ImageView uploadPhoto5;
    @BindView(R.id.uploadPhoto6)
    ImageView uploadPhoto6;
    @BindView(R.id.uploadPhoto7)
    ImageView uploadPhoto7;
    @BindView(R.id.uploadPhoto8)
    ImageView uploadPhoto8;
    @BindView(R.id.uploadPhoto9)
    ImageView uploadPhoto9;

    @BindView(R.id.done)
    Button done;

    /**
     * Slot i shows photos[i] and stores under KEYS[i]; i is also the pick's request code.
     */
    private static final String[] KEYS = {AccidentConstants.PHOTO_A, AccidentConstants.PHOTO_B,
            AccidentConstants.PHOTO_C, AccidentConstants.PHOTO_D, AccidentConstants.PHOTO_E,
            AccidentConstants.PHOTO_F, AccidentConstants.PHOTO_G, AccidentConstants.PHOTO_H,
            AccidentConstants.PHOTO_I};
    /**
     * Filled in onCreate after ButterKnife has bound the views; its order must match KEYS, so
     * index i ties together the slot view, the preference key and the request code.
     */
    private ImageView[] photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_accident_photos);
        // Must run before the photos array is built, or the array would hold nulls.
        ButterKnife.bind(this);
        setUpToolBar();

        photos = new ImageView[]{uploadPhoto1, uploadPhoto2, uploadPhoto3, uploadPhoto4, uploadPhoto5,
                uploadPhoto6, uploadPhoto7, uploadPhoto8, uploadPhoto9};
        for (int i = 0; i < photos.length; i++) {
            // A final copy of the loop index, because the listener runs later and an anonymous
            // class can capture only final locals.
            final int slot = i;
            // Restores slots picked on an earlier visit; "" means empty, so nothing is drawn and
            // the layout's own image stays.
            String path = AccidentPreferenceUtils.readFromPreferences(this, KEYS[i], "");
            if (!path.equals("")) {
                showThumbnail(path, photos[i]);
            }
            photos[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPhotoOrVideo(slot);
                }
            });
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PHOTO_PAGE_STATUS is written only here, so leaving by back or by the toolbar
                // arrow leaves it unchanged even when photos were picked.
                AccidentPreferenceUtils.saveToPreferences(AddAccidentPhotosActivity.this, AccidentConstants.PHOTO_PAGE_STATUS, "done");
                finish();
            }
        });
    }

    private void pickPhotoOrVideo(int slot) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The slot index doubles as the request code, so onActivityResult knows which slot to
        // fill. The values 0..8 fit the 16-bit request code range that FragmentActivity requires.
        startActivityForResult(intent, slot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancels, empty results and any request code outside 0..8, so KEYS and photos are
        // never indexed out of range.
        if (resultCode != RESULT_OK || data == null || data.getData() == null
                || requestCode < 0 || requestCode >= KEYS.length) {
            return;
        }
        String path = getFilePath(data.getData(), KEYS[requestCode]);
        if (path == null) {
            Toast.makeText(this, "Could not read the picked file", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved only after the copy succeeded, so a stored path names a file that existed when it
        // was saved.
        AccidentPreferenceUtils.saveToPreferences(this, KEYS[requestCode], path);
        showThumbnail(path, photos[requestCode]);
    }

    /**
     * A file: uri is its own path. A content: uri (the usual pick) has no path to read later, so
     * it is copied to the app's files as KEY.ext, the extension taken from its name or MIME type
     * (the claim screen tells images from videos by it). Null when it can't be read.
     */
    private String getFilePath(Uri uri, String key) {
        // The path is stored as it is, without a copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        // Only DISPLAY_NAME is requested, so column 0 is that name; a provider that returns no row
        // leaves name null.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        String extension = null;
        // lastIndexOf takes the last dot, so "clip.final.mp4" yields "mp4"; a name ending in a dot
        // yields an empty extension and a file name ending in a dot.
        if (name != null && name.lastIndexOf('.') >= 0) {
            extension = name.substring(name.lastIndexOf('.') + 1);
        } else if (getContentResolver().getType(uri) != null) {
            // Falls back to the MIME type, so image/jpeg maps to jpg; an unknown type leaves
            // extension null and the file takes the bare key.
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        }
        // The copy goes to app-private storage with one name per key, so a later pick for the same
        // slot with the same extension replaces the earlier copy.
        File file = new File(getFilesDir(), extension == null ? key : key + "." + extension);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            // Streams in 8 KB chunks, so a large video is never held in memory all at once.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * An image is shown scaled down; a file that doesn't decode as one (a video) gets the video
     * icon.
     */
    private void showThumbnail(String path, ImageView imageView) {
        // decodeFile returns null for anything that doesn't decode as an image, including a
        // missing file, and that null is what selects the video icon.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            // extractThumbnail scales and then center-crops to 200x200 pixels, keeping the aspect
            // ratio by cutting off edges rather than stretching.
            imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 200, 200));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_video));
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
