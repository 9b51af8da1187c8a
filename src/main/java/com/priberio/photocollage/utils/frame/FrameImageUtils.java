package com.priberio.photocollage.utils.frame;

import android.content.Context;
import android.graphics.RectF;

import com.priberio.photocollage.models.PhotoItem;
import com.priberio.photocollage.models.TemplateItem;

import java.util.ArrayList;

/**
 * The collage templates. Each is written as the photo counts of its lines: "r" lines are rows
 * stacked top to bottom, each split into that many equal columns; "c" lines are columns side by
 * side, each split into that many equal rows. So "r1,2" is one wide photo over two.
 */
public class FrameImageUtils {

    private static final String[] TEMPLATES = {
            "r1",
            "r1,1", "c1,1",
            "r1,2", "r2,1", "c1,2", "c1,1,1",
            "r2,2", "r1,3", "r3,1", "c1,3",
            "r2,3", "c2,3", "r1,3,1",
            "r3,3", "r2,2,2", "c1,2,3",
            "r2,3,2", "r3,4",
            "r3,2,3", "r4,4",
            "r3,3,3",
            "r3,4,3"
    };

    /** A new list of every template, ordered by photo count; slots go line by line. */
    public static ArrayList<TemplateItem> loadFrameImages(Context context) {
        ArrayList<TemplateItem> templates = new ArrayList<>();
        for (String t : TEMPLATES) {
            templates.add(build(t));
        }
        return templates;
    }

    private static TemplateItem build(String spec) {
        boolean rows = spec.charAt(0) == 'r';
        String[] lines = spec.substring(1).split(",");
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            int cells = Integer.parseInt(lines[i]);
            float lineStart = (float) i / lines.length;
            float lineEnd = (float) (i + 1) / lines.length;
            for (int j = 0; j < cells; j++) {
                float cellStart = (float) j / cells;
                float cellEnd = (float) (j + 1) / cells;
                RectF bound = rows ? new RectF(cellStart, lineStart, cellEnd, lineEnd)
                        : new RectF(lineStart, cellStart, lineEnd, cellEnd);
                items.add(new PhotoItem(bound));
            }
        }
        return new TemplateItem(items);
    }
}
