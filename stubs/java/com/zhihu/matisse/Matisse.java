// Stand-in for Matisse (com.zhihu.matisse), which no Maven registry serves: instead of its own
// gallery screen, forResult opens the system's image picker (ACTION_GET_CONTENT) for the chosen
// types, allowing several images when maxSelectable > 1; the answer comes to the activity's
// onActivityResult with the request code (data.getData() or data.getClipData()).
// countable, theme, restrictOrientation, thumbnailScale and imageEngine only shape Matisse's own
// screen, so they change nothing here.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.Set;

public class Matisse {

    private final Activity activity;
    private Set<MimeType> types;
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> types) {
        this.types = types;
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse theme(int themeId) {
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse imageEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        String[] mimeTypes = new String[types.size()];
        int i = 0;
        for (MimeType type : types) {
            mimeTypes[i++] = type.type;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
