package fr.evsano.JoinAndLeaveMessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs in target/server (see pom.xml), where the stand-in server keeps its plugins/ folder.
 */
public class JoinAndLeaveMessageTest {

    private static final Path CONFIG = Paths.get("plugins/JoinAndLeaveMessage/config.yml");
    private static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";

    /**
     * Shared by every server a test creates and cleared only by run, so the text printed at enable
     * time stays readable until the first command.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        if (new File("plugins").exists()) {
            try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
                // Reverse order deletes children before their folders, because File.delete fails
                // on a folder that is not empty.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Creating the server loads and enables the plug-in; autoflush sends each line to the
        // buffer at once.
        server = new StandInServer(new PrintStream(output, true, "UTF-8"));
    }

    private String run(String... commands) throws Exception {
        output.reset();
        for (String command : commands) server.command(command);
        return output.toString("UTF-8");
    }

    private void edit(String from, String to) throws Exception {
        String config = new String(Files.readAllBytes(CONFIG), "UTF-8");
        // Fails the test if the expected text is missing, so a changed bundled config cannot leave
        // the file silently unedited.
        assertTrue(config.contains(from));
        Files.write(CONFIG, config.replace(from, to).getBytes("UTF-8"));
    }

    @Test
    public void enablePrintsBannerAndWritesConfig() throws Exception {
        // No command has run yet, so output still holds only what enabling printed.
        assertTrue(output.toString("UTF-8").contains("§6JoinAndLeaveMessage"));
        Path bundled = Paths.get(getClass().getResource("/config.yml").toURI());
        // The copy must match the bundled resource byte for byte.
        assertArrayEquals(Files.readAllBytes(bundled), Files.readAllBytes(CONFIG));
    }

    @Test
    public void joinReplacesMessageAndSendsConsoleLineWithIp() throws Exception {
        assertEquals("Alex joined (36532b5e-c442-3dbb-a24c-c7e55d0f979a, /127.0.0.1:0, level 0, §aSurvival§r)\n"
                + "§a+ §fAlex §7(level 0, §aSurvival§7)\n", run("join Alex"));
    }

    @Test
    public void leaveReplacesMessage() throws Exception {
        assertTrue(run("join Alex", "quit Alex").endsWith("\nAlex left (36532b5e-c442-3dbb-a24c-c7e55d0f979a, "
                + "/127.0.0.1:0, level 0, §aSurvival§r)\n§c- §fAlex §7(level 0, §aSurvival§7)\n"));
    }

    @Test
    public void operatorFormatGameModesAndEachSwitch() throws Exception {
        // endsWith skips the console line printed before the join message.
        assertTrue(run("join Steve op creative 12").endsWith("§c[Op] §a+ §fSteve §7(level 12, §6Creative§7)\n"));
        String modes = run("join Ada adventure", "join Sam spectator");
        assertTrue(modes.contains("§fAda §7(level 0, §bAdventure") && modes.contains("§fSam §7(level 0, §7Spectator"));

        edit("Active-Join-Message: true", "Active-Join-Message: false");
        edit("Active-Leave-Operator-Message: true", "Active-Leave-Operator-Message: false");
        edit("Active-Console-Join-Message: true", "Active-Console-Join-Message: false");
        // Alex prints nothing because join messages are off. Steve still gets the operator line
        // but no console line, and shows level 0 because no level is given this time.
        assertEquals("§c[Op] §a+ §fSteve §7(level 0, §aSurvival§7)\n", run("join Alex", "join Steve op"));
        String leaves = run("quit Alex", "quit Steve");
        assertTrue(leaves.contains("§c- §fAlex"));
        // With operator leave messages off, Steve's quit ends with the console line, and no
        // default quit message follows it.
        assertTrue(leaves.endsWith("\nSteve left (" + STEVE + ", /127.0.0.1:0, level 0, §aSurvival§r)\n"));

        edit("Active-Join-Message: false", "Active-Join-Message: true");
        edit("Active-Join-Operator-Message: true", "Active-Join-Operator-Message: false");
        edit("Active-Leave-Message: true", "Active-Leave-Message: false");
        edit("Active-Console-Leave-Message: true", "Active-Console-Leave-Message: false");
        assertEquals("§a+ §fAlex §7(level 0, §aSurvival§7)\n", run("join Alex", "join Steve op"));
        // Both leave settings are off, so the quit prints nothing, not even the default message.
        assertEquals("", run("quit Alex"));
    }

    @Test
    public void nicknameOnlyWithEssentialsForPlayersWhoPlayedBefore() throws Exception {
        Files.createDirectories(Paths.get("plugins/Essentials/userdata"));
        Files.write(Paths.get("plugins/Essentials/userdata/" + STEVE + ".yml"), "nickname: Stevo\n".getBytes());
        // On his first join Steve has not played before, so the nickname is not used yet.
        assertTrue(run("join Steve").endsWith("§fSteve §7(level 0, §aSurvival§7)\n"));
        // By the time he quits he has played before, so the console line uses the nickname.
        assertTrue(run("quit Steve").startsWith("Stevo left"));

        edit("DisplayName-Use: essentials", "DisplayName-Use: account");
        assertTrue(run("join Steve").endsWith("§fSteve §7(level 0, §aSurvival§7)\n"));

        edit("DisplayName-Use: account", "DisplayName-Use: datacore");
        assertEquals("§eSteve left the game\n", run("quit Steve"));
    }

    @Test
    public void editedConfigReadAtNextJoinAndKeptAcrossRestart() throws Exception {
        edit("Join-Message: '&a+ &f%name%", "Join-Message: 'Hello %name%");
        assertTrue(run("join Alex").contains("Hello Alex"));

        server.stop();
        // The new server reuses the edited file, because saveDefaultConfig skips an existing
        // config.yml.
        server = new StandInServer(new PrintStream(output, true, "UTF-8"));
        assertTrue(run("join Alex").contains("Hello Alex"));
    }
}
