/*
 * Answers two update checks served from a local file. A config offering version 100 gets the
 * not-available label, and a config with updatePossible=0 gets the not-active label. After both
 * checks, no update.ini exists.
 */
package dorbefen.game;

import static org.junit.Assert.*;

import java.awt.Window;

import org.junit.Test;

public class UpdateAnswersTest {

    @Test
    public void notNewerAndUpdatesSwitchedOffAreAnswered() throws Exception {
        TestSupport.workDir("updateAddress", UpdateTest.updateAddress());
        TestSupport.start();

        Window first = UpdateTest.check("updatePossible=1\ngameversion=100\ngameurl=file:nothing.jar");
        UpdateTest.waitForLabel(first, Resource.STR_UPDATESNOTAVAILABLE);
        TestSupport.waitFor(() -> TestSupport.find(first, javax.swing.AbstractButton.class, Resource.get(Resource.STR_CLOSE)) != null);
        // The first dialog is closed and hidden before the next check opens its own dialog.
        TestSupport.click(first, Resource.get(Resource.STR_CLOSE));
        TestSupport.waitFor(() -> !first.isShowing());

        Window dialog = UpdateTest.check("updatePossible=0\ngameversion=101\ngameurl=file:nothing.jar");
        UpdateTest.waitForLabel(dialog, Resource.STR_UPDATENOTACTIVE);
        assertFalse(new java.io.File(TestSupport.WORK, "update.ini").exists());
    }
}
