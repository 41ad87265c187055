package dorbefen.game;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * A second window in its own JVM, for the tests of a joined player: starts the program in the
 * working directory and takes commands from standard input (join, leave, quit, host, log); after each
 * it prints its log on one line.
 */
public class WindowDriver {

    public static void main(String[] args) throws Exception {
        TestSupport.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            if (line.equals("join")) {
                TestSupport.menu(Resource.STR_JOININTERNETGAME);
                Window dialog = TestSupport.window(Resource.get(Resource.STR_ESTABLISHCONNECTION));
                TestSupport.click(dialog, Resource.get(Resource.STR_ESTABLISHCONNECTION));
            } else if (line.equals("leave")) {
                TestSupport.menu(Resource.STR_ENDGAME);
            } else if (line.equals("quit")) {
                TestSupport.menu(Resource.STR_QUIT);
            } else if (line.equals("host")) {
                TestSupport.click(DorbefenWindow.ins().getContentPane(), Resource.get(Resource.STR_NEWGAME));
            }
            System.out.println(TestSupport.log().replace('\n', '|'));
        }
    }
}
