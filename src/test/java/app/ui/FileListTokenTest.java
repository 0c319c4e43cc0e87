/*
 * Checks that FileListToken, even when built with null, reports the type List<File>, compared
 * against Gson's own parameterized type.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class FileListTokenTest {

    @Test
    public void givesGsonTheTypeListOfFile() {
        assertEquals(TypeToken.getParameterized(List.class, File.class).getType(), new FileListToken(null).getType());
    }
}
