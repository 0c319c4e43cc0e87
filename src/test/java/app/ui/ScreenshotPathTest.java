/*
 * Checks that newScreenshotPath returns a PNG path named after the current time, inside
 * ScreenshotPath.screenshotDir, in a folder that exists.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotPathTest {

    @Test
    public void pathIsATimedPngInTheCreatedScreenshotFolder() {
        Context context = RuntimeEnvironment.getApplication();
        String path = ScreenshotPath.newScreenshotPath(context);
        File file = new File(path);
        // The name is Screenshot_, then year, month, day, hour, minute and second joined by
        // hyphens, then .png.
        assertTrue(path, file.getName().matches("Screenshot_\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.png"));
        assertTrue(path, path.contains(File.separator + ScreenshotPath.screenshotDir + "Screenshot_"));
        // The folder exists after the call, so the file can be written there.
        assertTrue(file.getParentFile().isDirectory());
    }
}
