/*
 * Converts one recognized line into an ML Kit Text.Line, working out its corner points and bounds
 * from the line's rotated box and putting fallbacks in place of its text and language fields.
 */
package textrecognition;

import android.graphics.Matrix;
import android.graphics.Point;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzf;
import com.google.android.gms.internal.mlkit_vision_text_common.zzl;
import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzy;
import com.google.mlkit.vision.text.Text;

import java.util.Collections;
import java.util.List;

/**
 * Maps one recognized line (zzl) to a Text.Line: its text, corners and bounds from its box, its
 * language ("und" when empty), confidence and angle.
 */
final class LineMapper implements zzu {
    @Nullable
    private final Matrix matrix;

    LineMapper(@Nullable Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public Object zza(Object object) {
        zzl line = (zzl) object;
        zzf box = line.zzb;
        // A box at (10, 20) that is 100 wide and 30 high at angle 0 gives corners (10,20),
        // (110,20), (110,50) and (10,50), and bounds Rect(10, 20, 110, 50).
        List<Point> corners = BoundingBoxUtils.corners(box.zza, box.zzb, box.zzc, box.zzd, box.zze);
        String text = zzy.zzb(line.zze) ? "" : line.zze;
        String language = zzy.zzb(line.zzg) ? "und" : line.zzg;
        // The same box angle sets both the corners and the line's angle argument; the line gets an
        // empty element list and the matrix, which may be null.
        return new Text.Line(text, BoundingBoxUtils.fromPoints(corners), corners, language, matrix,
                Collections.emptyList(), line.zzf, box.zze);
    }
}
