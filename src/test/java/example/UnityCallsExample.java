/*
 * Drives WM_MainActivity from a text file of calls, one per line, and prints what the app sends
 * back. main stores the file path in the calls property and runs the single test through
 * JUnitCore, exiting 0 on success and 1 on failure. play starts WMServer, builds the activity,
 * then for each line splits off a method name and an optional argument, invokes the method by
 * reflection and waits in settle for replies before the next line.
 */
package example;

import android.os.Looper;

import com.tortaren.wm.WM_MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import wmserver.WMServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Unity's part: starts the WM server stand-in, starts the app under Robolectric, makes each
 * call of a calls file on WM_MainActivity ("SDKLogin", "SDKRecharge {json}", one per line, # for
 * comments) and lets the replies run; the Unity stand-in prints every UnitySendMessage.
 * Run: mvn -B -q test-compile exec:exec@unity -Dcalls=examples/unity-calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCallsExample {

    public static void main(String[] args) {
        // args[0] is required; the test reads the path back from this property because JUnitCore
        // has no way to pass arguments to a test.
        System.setProperty("calls", args[0]);
        Result result = JUnitCore.runClasses(UnityCallsExample.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        WMServer server = WMServer.start(18080, "wmpush");
        try {
            WM_MainActivity activity = Robolectric.buildActivity(WM_MainActivity.class).setup().get();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Everything after the first space, trimmed, is the one argument: "SDKRecharge
                // {"a":1}" gives name SDKRecharge and argument {"a":1}, while a line with no space
                // gives a null argument.
                int space = line.indexOf(' ');
                String name = space < 0 ? line : line.substring(0, space);
                String arg = space < 0 ? null : line.substring(space + 1).trim();
                System.out.println("Unity -> " + line);
                call(activity, name, arg);
                settle();
            }
        } finally {
            server.stop();
        }
    }

    private static void call(WM_MainActivity activity, String name, String arg) throws Exception {
        // Only the first public method with a matching name is used, and its first parameter type
        // picks how the argument is parsed: no parameters, int, long, or the text for anything
        // else, with a missing argument passed as an empty string; a method with more parameters
        // makes invoke throw.
        for (Method method : WM_MainActivity.class.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0) {
                method.invoke(activity);
            } else if (types[0] == int.class) {
                // A missing or non-numeric argument makes parseInt throw, which ends play.
                method.invoke(activity, Integer.parseInt(arg));
            } else if (types[0] == long.class) {
                method.invoke(activity, Long.parseLong(arg));
            } else {
                method.invoke(activity, arg == null ? "" : arg);
            }
            return;
        }
        System.out.println("no such call: " + name);
    }

    /** Lets the main looper and the server's replies run until nothing new arrives for a while. */
    private static void settle() throws InterruptedException {
        // seen starts at -1 so the first pass never counts as quiet. The loop ends after 5 passes
        // in a row with no change in the count of sentMessages, about half a second, or after 100
        // passes, about 10 seconds.
        int seen = -1;
        int quiet = 0;
        for (int i = 0; i < 100 && quiet < 5; i++) {
            // Idling runs what is queued on the main looper; the sleep below gives replies on
            // other threads time to arrive and post their callbacks before the next idle.
            shadowOf(Looper.getMainLooper()).idle();
            quiet = UnityPlayer.sentMessages.size() == seen ? quiet + 1 : 0;
            seen = UnityPlayer.sentMessages.size();
            Thread.sleep(100);
        }
    }
}
