/*
 * Assembles a Text result from a flat array of recognized elements. buildResult groups elements
 * into blocks by zzj and orders them inside each block by zzk. LineMapper turns each element into
 * a line. Each block gets a newline-joined text, the language pickLanguage selects from its lines,
 * and a four-corner outline covering every element, measured in the rotated frame of the block's
 * first element. The block texts are then joined the same way for the whole result.
 */
package textrecognition;

import android.graphics.Matrix;
import android.graphics.Point;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.mlkit.vision.text.Text;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbh;
import com.google.android.gms.internal.mlkit_vision_text_common.zzbk;
import com.google.android.gms.internal.mlkit_vision_text_common.zzbu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzf;
import com.google.android.gms.internal.mlkit_vision_text_common.zzl;
import com.google.android.gms.internal.mlkit_vision_text_common.zzv;
import com.google.android.gms.internal.mlkit_vision_text_common.zzy;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds a Text from the recognized elements.
 */
final class TextResultBuilder {
    /**
     * zzb is applied with this value both to a block's line texts and to the result's block texts.
     */
    @VisibleForTesting
    static final zzv NEWLINE_DELIMITER = zzv.zza(
            "\n"
    );

    /**
     * Single comparator instance that pickLanguage passes to Collections.max.
     */
    private static final Comparator LANGUAGE_ORDER = new LanguageCountComparator();

    static Text buildResult(zzl[] elements, @Nullable Matrix matrix) {
        // Group the elements in two levels: first by zzj, then by zzk
        SparseArray blocksByKey = new SparseArray();
        for (zzl element : elements) {

            // SparseArray keeps its keys sorted, so blocks and their elements are later read in
            // ascending zzj and zzk order whatever the input order.
            SparseArray blockElements = (SparseArray) blocksByKey.get(element.zzj);

            if (blockElements == null) {
                blockElements = new SparseArray();
                blocksByKey.append(element.zzj, blockElements);
            }

            // append on a zzk already present replaces the value, so of two elements sharing zzj
            // and zzk only the later one is kept.
            blockElements.append(element.zzk, element);
        }

        zzbh blocksBuilder = new zzbh();
        for (int i = 0; i < blocksByKey.size(); i++) {
            SparseArray blockElements = (SparseArray) blocksByKey.valueAt(i);
            zzbh linesBuilder = new zzbh();
            for (int lineIndex = 0; lineIndex < blockElements.size(); lineIndex++) {
                linesBuilder.zza((zzl) blockElements.valueAt(lineIndex));
            }

            zzbk lineElements = linesBuilder.zzb();
            List lines = zzbu.zza(lineElements, new LineMapper(matrix));
            // A block's map is only created when an element is added to it, so each block has at
            // least one element for get(0).
            zzf firstBox = ((zzl) lineElements.get(0)).zzb;
            Iterator iterator = lineElements.listIterator(0);
            // Bounds start at opposite extremes so the first corner seen sets all four.
            int maxX = Integer.MIN_VALUE;
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;

            // Rotate the corners of every element into the frame of the first element
            while (iterator.hasNext()) {
                zzf box = ((zzl) iterator.next()).zzb;
                int offsetX = -firstBox.zza;
                int offsetY = -firstBox.zzb;
                double sin = Math.sin(Math.toRadians(firstBox.zze));
                double cos = Math.cos(Math.toRadians(firstBox.zze));
                Point[] corners = new Point[4];
                corners[0] = new Point(box.zza, box.zzb);
                corners[0].offset(offsetX, offsetY);
                Point origin = corners[0];
                int x = origin.x;
                int y = origin.y;
                // Rotates the offset by minus the first box's zze angle in degrees, truncating
                // toward zero; with the first box at (100,50), zze 90 and this box at (100,80),
                // the offset (0,30) becomes (30,0).
                int rotatedX = (int) (x * cos + y * sin);
                origin.x = rotatedX;
                int rotatedY = (int) (-x * sin + y * cos);
                origin.y = rotatedY;
                // Width zzc and height zzd are added after rotating, so each element is treated as
                // axis-aligned in the first element's frame.
                corners[1] = new Point(box.zzc + rotatedX, rotatedY);
                corners[2] = new Point(box.zzc + rotatedX, box.zzd + rotatedY);
                corners[3] = new Point(rotatedX, rotatedY + box.zzd);
                for (int k = 0; k < 4; k++) {
                    Point corner = corners[k];
                    minX = Math.min(minX, corner.x);
                    maxX = Math.max(maxX, corner.x);
                    minY = Math.min(minY, corner.y);
                    maxY = Math.max(maxY, corner.y);
                }
            }

            int originX = firstBox.zza;
            int originY = firstBox.zzb;
            double sin = Math.sin(Math.toRadians(firstBox.zze));
            double cos = Math.cos(Math.toRadians(firstBox.zze));
            // The rectangle enclosing all rotated corners becomes four corners ordered top-left,
            // top-right, bottom-right, bottom-left in y-down coordinates.
            Point[] hullCorners = {new Point(minX, minY), new Point(maxX, minY), new Point(maxX, maxY), new Point(minX, maxY)};
            for (int k = 0; k < 4; k++) {
                Point point = hullCorners[k];
                /**
                 * Reverse the rotation above and move back to the first element's origin
                 */
                int x = point.x;
                int y = point.y;
                // Continuing the example, corner (30,0) at 90 degrees gives (0,30), and the offset
                // returns it to (100,80).
                point.x = (int) ((x * cos) - (y * sin));
                point.y = (int) ((x * sin) + (y * cos));
                point.offset(originX, originY);
            }
            // The list is backed by hullCorners, so the corner list and the box built from it share
            // the same Point objects.
            List cornerList = Arrays.asList(hullCorners);
            // The box passed to the block comes from BoundingBoxUtils.fromPoints over the same
            // corners, and the language is picked from the block's lines.
            blocksBuilder.zza(new Text.TextBlock(NEWLINE_DELIMITER.zzb(zzbu.zza(lines, line -> ((Text.Line) line).getText())), BoundingBoxUtils.fromPoints(cornerList), cornerList, pickLanguage(lines), matrix, lines));
        }

        // An empty elements array never enters the block loop, so the result holds no blocks.
        zzbk blocks = blocksBuilder.zzb();
        return new Text(
                NEWLINE_DELIMITER.zzb(zzbu.zza(blocks, block -> ((Text.TextBlock) block).getText())), blocks);
    }

    /**
     * Counts how many lines report each language, takes the entry LANGUAGE_ORDER ranks highest,
     * and returns "und" when there are no lines or zzy.zzb returns true for the winner.
     */
    private static String pickLanguage(List list) {
        HashMap languageCounts = new HashMap();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String language = ((Text.Line) it.next()).getRecognizedLanguage();
            // A language seen for the first time starts from 0; lines reporting "en", "en", "fr"
            // leave en mapped to 2 and fr to 1.
            int count = languageCounts.containsKey(language) ? ((Integer) languageCounts.get(language)).intValue() : 0;
            languageCounts.put(language, Integer.valueOf(count + 1));
        }

        // Collections.max throws NoSuchElementException on an empty collection, so an empty list
        // skips straight to the fallback.
        if (!languageCounts.entrySet().isEmpty()) {
            String topLanguage = (String) ((Map.Entry) Collections.max(languageCounts.entrySet(), LANGUAGE_ORDER)).getKey();
            if (!zzy.zzb(topLanguage)) {
                return topLanguage;
            }
        }
        return "und";
    }
}
