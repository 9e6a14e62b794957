/*
 * Loads a numbered set of WAV files into memory and plays them by zero-based index. The
 * constructor sizes the clip array, and load reads each file fully into a byte buffer and wraps it
 * in an SClip that opens a Clip line. A failure leaves a silent SClip in that slot, so indexes
 * stay valid. Playback state comes from a per-clip Timer and looping flag rather than from the
 * line itself, so isPlaying relies on the caller-supplied lengths in milliseconds. The MediaBase
 * loader, when set, gets one progress step per file.
 */
import java.applet.AudioClip;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

public class Sounds extends MediaBase {

	private SClip[] clips;
	public int amount = 0;

	public Sounds(String filenamePrefix, int amount, String title, int[] clipLengths) {
		this.amount = amount;
		clips = new SClip[amount];
		load(filenamePrefix, title, clipLengths);
	}

	/**
	 * Files are numbered from 1 to amount but stored at index i - 1; clipLengths needs at least
	 * amount entries, otherwise the index error is caught and that slot becomes a silent clip.
	 */
	private void load(String filenamePrefix, String title, int[] clipLengths) {

		if (loader != null)
			loader.startNewPacket("Loading sound packet", "Name:" + title, amount);

		for (int i = 1; i <= amount; i++) {
			try (AudioInputStream ain = AudioSystem.getAudioInputStream(getMediaURL(filenamePrefix, i, ".wav"))) {
				AudioFormat format = ain.getFormat();
				// Byte size is frames times frame size, e.g. 22050 frames of 16-bit stereo (4
				// bytes per frame) gives 88200 bytes; an unknown frame length of -1 makes the size
				// negative, the allocation throws, and the catch turns the slot into a silent
				// clip.
				int bufLength = (int)ain.getFrameLength() * format.getFrameSize();
				byte[] buffer = new byte[bufLength];
				ain.readNBytes(buffer, 0, bufLength);
				clips[i - 1] = new SClip(format, buffer, clipLengths[i - 1]);
			} catch (Exception e) {
				e.printStackTrace(System.out);
				clips[i - 1] = new SClip();
			}

			// Progress advances even for files that failed to load.
			if (loader != null)
				loader.updateSubPacket();
		}

	}

	public void play(int num) {
		clips[num].play();
	}

	public void stop(int num) {
		clips[num].stop();
	}

	public void loop(int num) {
		clips[num].loop();
	}

	public boolean isPlaying(int num) {
		return clips[num].isPlaying();
	}

	/**
	 * Starts the clip only once its timer says it is no longer playing, so repeated calls don't
	 * rewind a sound mid-play.
	 */
	public void playIfNotPlaying(int num) {
		if (isPlaying(num) == false)
			play(num);
	}

	protected void finalize() throws Throwable {
	}

	private class PlainClip {

		public AudioClip clip;
		private int lengthInMs;
		private Timer timer = new Timer();
		boolean looping = false;

		PlainClip(AudioClip audioclip, int lengthInMs) {
			clip = audioclip;
			this.lengthInMs = lengthInMs;
		}

		public void play() {
			if (clip == null) return;
			timer.start();
			clip.play();
		}

		public void stop() {
			if (clip == null) return;
			looping = false;
			timer.stop();
			clip.stop();
		}

		public void loop() {
			if (clip == null) return;
			looping = true;
			clip.loop();
		}

		public boolean isPlaying() {
			if (clip == null) return false;
			if (looping) return true;
			if (timer.running == false) return false;
			if (timer.getTime() < lengthInMs) return true;
			return false;
		}

		protected void finalize() throws Throwable{
			stop();
		}

	}

	/**
	 * Wraps a preloaded Clip; after the no-argument constructor or a failed open, clip stays null,
	 * so play, stop and loop do nothing and isPlaying returns false.
	 */
	private class SClip {

		private Clip clip = null;
		private byte[] buffer = null;
		private AudioFormat format = null;
		private int lengthInMs;
		private Timer timer = new Timer();
		boolean looping = false;

		SClip() {
			lengthInMs = 0;
		}

		SClip(AudioFormat format, byte[] buffer, int lengthInMs) {
			this.buffer = buffer;
			this.format = format;
			this.lengthInMs = lengthInMs;
			this.clip = createClip();
		}

		private Clip createClip() {
			Clip foundClip = null;
			try {
				DataLine.Info info = new DataLine.Info(Clip.class, format, buffer.length);
				foundClip = (Clip)AudioSystem.getLine(info);
				foundClip.open(format, buffer, 0, buffer.length);
			} catch (Exception e) {
				e.printStackTrace(System.out);
				foundClip = null;
			}

			return foundClip;
		}

		public void play() {
			if (clip == null) return;
			// Rewinding first makes each play start from the beginning even if the clip was
			// stopped partway.
			clip.setFramePosition(0);
			clip.start();
			timer.start();
		}

		public void stop() {
			if (clip == null) return;
			clip.stop();
			looping = false;
			timer.stop();
		}

		public void loop() {
			if (clip == null) return;
			clip.setFramePosition(0);
			looping = true;
			clip.loop(Clip.LOOP_CONTINUOUSLY);
		}

		/**
		 * A looping clip counts as playing until stop; otherwise it counts as playing only while
		 * the timer is under lengthInMs.
		 */
		public boolean isPlaying() {
			if (clip == null) return false;
			if (looping) return true;
			if (timer.running == false) return false;
			if (timer.getTime() < lengthInMs) return true;
			return false;
		}

		protected void finalize() throws Throwable{
			stop();
			clip.close();
		}

	}


}
