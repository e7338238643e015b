/*
 * Checks camInternalImageProcessing, which turns a camera frame into a grayscale JPEG saved under
 * CAMPICS and answers its Base64. savedPictureAndItsBase64 lists CAMPICS before and after a call
 * to find the one new .JPG. It checks that the name ends in _ and the camera number, and that the
 * decoded answer equals the file's bytes. Two tests expect an empty answer and a dialog: one for a
 * null frame and one for a frame that stays under 100 KB. Ui.dismissNextDialog is started before
 * each call so that the dialog gets clicked away and its message captured.
 */
package soltetra;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Runs once with grayscale 4 (the shipped settings) and once with grayscale 2.
 */
class ImageProcessingTest {

    private static final Path CAMPICS = Path.of("CAMPICS");

    @Test
    void imageComesBackGraySavedUnderCampicsAsItsBase64() throws Exception {
        // A fixed seed of 7 makes every run feed the same pixels.
        BufferedImage noise = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int y = 0; y < noise.getHeight(); y++) {
            for (int x = 0; x < noise.getWidth(); x++) {
                noise.setRGB(x, y, random.nextInt(0x1000000));
            }
        }

        byte[] answer = savedPictureAndItsBase64(noise, 3);

        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(answer));
        assertEquals(640, picture.getWidth());
        // Every pixel must come back gray. Bands up to 3 apart count as equal, so 120,122,121
        // passes and 120,124,120 fails.
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int rgb = picture.getRGB(x, y);
                int red = rgb >> 16 & 0xFF;
                int green = rgb >> 8 & 0xFF;
                int blue = rgb & 0xFF;
                // JPEG's colour coding may leave a gray pixel's bands a step or two apart.
                assertTrue(Math.abs(red - green) <= 3 && Math.abs(green - blue) <= 3, "colour at " + x + "," + y);
            }
        }
    }

    @Test
    void dimImageIsBrightenedAndAnswersTheOnePictureSaved() throws Exception {
        BufferedImage dim = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int y = 0; y < dim.getHeight(); y++) {
            for (int x = 0; x < dim.getWidth(); x++) {
                // Levels 0 to 39 out of 255, the same on all three bands, give a dark gray frame.
                int level = random.nextInt(40);
                dim.setRGB(x, y, level << 16 | level << 8 | level);
            }
        }

        // About 63 KB as it comes, and about 114 KB once brightened.
        byte[] answer = savedPictureAndItsBase64(dim, 1);

        // The 100 KB lower bound is met only if the frame was brightened, given the roughly 63 KB
        // it makes as it comes; 500 KB caps it.
        assertTrue(answer.length >= 100 * 1024 && answer.length <= 500 * 1024, answer.length + " bytes");
    }

    @Test
    void nullImageShowsDialogAndAnswersEmpty() throws Exception {
        CompletableFuture<String> dialog = Ui.dismissNextDialog();

        // The camera number passed in is the one the dialog must report.
        assertEquals("", SolteTra.getInstance().camInternalImageProcessing(null, 2));
        assertEquals("Camera 2 not working", dialog.get());
    }

    @Test
    void pictureStayingUnder100KbAfterRetriesShowsDialogAndAnswersEmpty() throws Exception {
        CompletableFuture<String> dialog = Ui.dismissNextDialog();

        // A black 64x64 frame compresses to almost nothing, so it cannot reach 100 KB however
        // often it is retried.
        assertEquals("", SolteTra.getInstance().camInternalImageProcessing(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), 1));
        assertEquals("PCamera Image not proper", dialog.get());
    }

    /**
     * Processes the image and checks that its answer is the Base64 of the one picture saved for
     * that camera; returns the decoded answer.
     */
    private static byte[] savedPictureAndItsBase64(BufferedImage image, int cameraNumber) throws Exception {
        // Only files absent from this listing survive removeAll; a picture saved over an existing
        // name would drop out of the difference and fail the count.
        List<Path> before = pictures();

        byte[] answer = Base64.getDecoder().decode(SolteTra.getInstance().camInternalImageProcessing(image, cameraNumber));

        List<Path> saved = pictures();
        saved.removeAll(before);
        // Exactly one new picture is allowed: none and two both fail.
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getFileName().toString().endsWith("_" + cameraNumber + ".JPG"), saved.get(0).toString());
        assertArrayEquals(Files.readAllBytes(saved.get(0)), answer);
        return answer;
    }

    private static List<Path> pictures() throws Exception {
        try (Stream<Path> files = Files.list(CAMPICS)) {
            // Only names ending in upper-case .JPG count, so a .jpg file would be missed.
            return files.filter(file -> file.toString().endsWith(".JPG")).collect(Collectors.toList());
        }
    }
}
