package Lame;

import de.sciss.jump3r.Main;

import java.io.IOException;

/**
 * Converts a recorded wav file to mp3 with the pure-Java LAME encoder.
 */
public class LameUtil {
	public static int convertmp3(String wavPath, String mp3Path) throws IOException {
		return new Main().run(new String[]{wavPath, mp3Path});
	}
}
