/*
 * Checks that readwt on a port gnu.io doesn't list neither opens anything nor throws, that
 * closePort afterwards is harmless, and that the weight stays at its initial 000000.
 */
package soltetra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * default_serial_ports names a port that gnu.io doesn't list.
 */
class UnlistedPortTest {

    @Test
    void readwtOpensNothingAndRaisesNothing() {
        SolteTra solteTra = SolteTra.getInstance();

        solteTra.readwt();
        solteTra.closePort();

        assertEquals("000000", solteTra.getFinalWeight());
    }
}
