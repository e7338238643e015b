package soltetra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileReader;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Runs once for each port_schema, with that schema's settings folder as working directory.
 */
class WeighingTest {

    /**
     * port_schema: a frame of the scale, and the weight it gives with that folder's del1, del2 and del3.
     */
    private static final Map<String, String[]> FRAMES = Map.of(
            "6", new String[]{"+012345\r\n", "123"},
            "7", new String[]{"ST+004560kg\r", "456"},
            "9", new String[]{"ID1 +000789\r", "789"},
            "10", new String[]{"+0056780\r", "567"},
            "100", new String[]{"0.0521+\r", "12500"},
            "4", new String[]{"W 001234\r\n", "001234"});

    @Test
    void frameOfTheScaleGivesTheSchemasWeight() throws Exception {
        Properties config = new Properties();
        try (FileReader reader = new FileReader("config.properties")) {
            config.load(reader);
        }
        String[] frame = FRAMES.get(config.getProperty("port_schema"));
        Scale.start();
        SolteTra solteTra = SolteTra.getInstance();
        assertEquals("000000", solteTra.getFinalWeight());

        solteTra.readwt();
        Scale.send(frame[0]);

        assertEquals(frame[1], awaitWeight(solteTra, frame[1]));
    }

    static String awaitWeight(SolteTra solteTra, String weight) {
        for (int i = 0; i < 100 && !weight.equals(solteTra.getFinalWeight()); i++) {
            Ui.pause(100);
        }
        return solteTra.getFinalWeight();
    }
}
