// Stand-in host's start (in place of Minecraft's client): one local player types commands on standard input, 20 ticks a second.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.LinkedBlockingQueue;

public class Main {
    public static void main(String[] args) throws Exception {
        MixinBoot.boot();
        Host host = Host.start(Path.of("").toAbsolutePath(), args.length > 0 ? args[0] : "Dev");
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {}
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Server started; type commands as " + host.playerName + " (\"stop\" to quit)");
        for (long next = System.nanoTime(); ; next += 50_000_000L) {
            for (String line; (line = lines.poll()) != null; ) {
                line = line.strip();
                if (line.equals("stop") || line.equals("/stop")) { host.stop(); return; }
                if (!line.isEmpty()) host.run(line);
            }
            host.tick(1);
            // Once behind, next stays in the past and the following ticks run back to back with no
            // limit; Minecraft's server drops missed ticks once over two seconds behind.
            long wait = next + 50_000_000L - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
        }
    }
}
