/*
 * Checks two parts of the text recognition code. The first is which engine EngineFactory puts
 * behind the TextRecognizerTask it returns, for options with and without the thick client. The
 * second is how TextResultBuilder joins and groups recognized lines. The factory needs an
 * MlKitContext, so the test reuses one or makes it first. options() and line() build the inputs
 * from ML Kit's own types, and line's block and index decide grouping and order.
 */
package textrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.mlkit_vision_text_common.zzf;
import com.google.android.gms.internal.mlkit_vision_text_common.zzl;
import com.google.android.gms.internal.mlkit_vision_text_common.zzr;
import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.internal.CommonComponentRegistrar;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import android.app.Application;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Executor;

/** K1: engine choice by Play services version / thick client, and grouping of recognized lines into blocks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextRecognitionTest {

    /**
     * Only the thick-client flag varies; the executor is null, and LATIN comes from the interface
     * itself.
     */
    private static TextRecognizerOptionsInterface options(final boolean thick) {
        return new TextRecognizerOptionsInterface() {
            public int getLoggingEventId() { return 0; }
            public int getLoggingLanguageOption() { return LATIN; }
            public String getConfigLabel() { return "latin"; }
            public String getLanguageHint() { return "en"; }
            public String getLoggingLibraryName() { return "play-services-mlkit-text-recognition"; }
            public String getLoggingLibraryNameForOptionalModule() { return "optional-module-text-latin"; }
            public String getModuleId() { return "text_latin"; }
            public Executor getExecutor() { return null; }
            public boolean getIsThickClient() { return thick; }
        };
    }

    private static zzl line(String text, int block, int index, int y) {
        return new zzl(new zzr[0], new zzf(0, y, 100, 20, 0f), null, null, text, 0.9f, "en", 0, false, block, index);
    }

    @Test
    public void choosesEngineAndBuildsBlocks() {
        // ML Kit keeps its context for the process: an app started earlier in this JVM may have made it
        MlKitContext context;
        try {
            context = MlKitContext.getInstance();
        } catch (IllegalStateException notYet) {
            context = MlKitContext.initialize(RuntimeEnvironment.getApplication(),
                    Collections.<ComponentRegistrar>singletonList(new CommonComponentRegistrar()));
        }
        EngineFactory factory = new EngineFactory(context);
        // no Play services on this host: the legacy engine unless the thick client is asked for
        assertTrue(((TextRecognizerTask) factory.get(options(false))).getEngine() instanceof LegacyTextEngine);
        assertTrue(((TextRecognizerTask) factory.get(options(true))).getEngine() instanceof DefaultTextEngine);

        // The lines go in out of order, and the text comes out sorted by block, then index: Shop
        // (0,0), Milk 1.99 (1,0), Total 9.99 (1,1), joined with newlines.
        Text result = TextResultBuilder.buildResult(new zzl[]{line("Total 9.99", 1, 1, 40), line("Shop", 0, 0, 0), line("Milk 1.99", 1, 0, 20)}, null);
        assertEquals("Shop\nMilk 1.99\nTotal 9.99", result.getText());
        assertEquals(2, result.getTextBlocks().size());
        // Block 1, the two priced lines, comes second, after block 0.
        Text.TextBlock receipt = result.getTextBlocks().get(1);
        assertEquals("en", receipt.getRecognizedLanguage());
        // Top 20 is the y of Milk, the upper line of block 1; the bottom, 60, lies 20 below
        // Total's y of 40.
        assertEquals(20, receipt.getBoundingBox().top);
        assertEquals(60, receipt.getBoundingBox().bottom);
    }
}
