/*
 * load opens the numbered .lwo media file, passes the stream to read, and reports one progress
 * packet to the loader when a loader is set. read walks the top-level chunks in file order. A POLS
 * chunk therefore takes its corners from the PNTS read before it and adds to the object of the
 * last LAYR, and a PTAG points at the polygons of the POLS before it. Surface names from TAGS and
 * colours from SURF are only gathered during the walk. They are put on the polygons once the whole
 * file is read, so a SURF may come after the polygons it colours.
 */
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a LightWave LWO2 file (IFF, big-endian) into a PolygonObjectSet: each LAYR starts the next
 * object. Only x and y of the points are used; y is negated, since LightWave's y points up and the
 * screen's down. Polygons take their colours from the COLR of their PTAG surface.
 */
public class PolygonObjectSetLoaderLWO extends MediaBase {

	public static PolygonObjectSet load(String prefix, int num, String title) {
		if (loader != null)
			loader.startNewPacket("Loading vector packet", "Name:" + title, 1);
		final URL url = getMediaURL(prefix, num, ".lwo");
		PolygonObjectSet result = null;
		// The stream is closed on every path. Any exception, such as a missing file or a chunk
		// that ends early, is printed and leaves result null.
		try (DataInputStream in = new DataInputStream(url.openStream())) {
			result = read(in);
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		// A failed load ends the process with status 1 instead of returning null.
		if (result == null) {
			System.out.println("ERROR: VectorFile not found: " + getMediaFilename(prefix, num, ".lwo"));
			System.exit(1);
		}
		if (loader != null)
			loader.updateSubPacket();
		return result;
	}

	static PolygonObjectSet read(DataInputStream in) throws IOException {
		if (!readId(in).equals("FORM"))
			throw new IOException("Not an IFF file");
		final int formSize = in.readInt();
		if (!readId(in).equals("LWO2"))
			throw new IOException("Not an LWO2 file");
		final PolygonObjectSet set = new PolygonObjectSet();
		final Vector tags = new Vector();
		final Hashtable colors = new Hashtable();
		// Every polygon read, with the tag index of its surface at the same place in polyTags.
		final Vector polygons = new Vector();
		final Vector polyTags = new Vector();
		PolygonObject object = null;
		Vector2[] points = new Vector2[0];
		int layerFirstPolygon = 0;
		// Counts the form bytes used so far. It starts at 4 for the LWO2 id, since the FORM size
		// covers everything after its own size field.
		int read = 4;
		while (read < formSize) {
			final String id = readId(in);
			final int size = in.readInt();
			// IFF chunks are padded to an even length, so the pad byte is read here too. A size of
			// 13 reads 14 bytes and moves read on by 22.
			final byte[] data = new byte[size + (size & 1)];
			in.readFully(data);
			read += 8 + data.length;
			// Limited to size so the pad byte is never parsed as data. Each chunk has its own
			// stream, so stopping early inside one chunk does not shift the outer stream.
			final DataInputStream chunk = new DataInputStream(new ByteArrayInputStream(data, 0, size));
			if (id.equals("TAGS")) {
				// Tags are only appended, so a PTAG tag number is the tag's place across all TAGS
				// chunks read so far.
				while (chunk.available() > 0)
					tags.addElement(readString(chunk));
			}
			else if (id.equals("LAYR")) {
				object = new PolygonObject();
				set.addObject(object);
			}
			else if (id.equals("PNTS")) {
				// Each point is three 4-byte floats, 12 bytes. Each PNTS replaces the points of
				// the one before.
				points = new Vector2[size / 12];
				for (int i = 0; i < points.length; i++) {
					final float x = chunk.readFloat();
					final float y = chunk.readFloat();
					chunk.readFloat();
					points[i] = new Vector2(x, -y);
				}
			}
			else if (id.equals("POLS") && readId(chunk).equals("FACE")) {
				// PTAG polygon numbers count from the first polygon of the latest POLS, so its
				// start in the flat list is kept.
				layerFirstPolygon = polygons.size();
				while (chunk.available() > 0) {
					// Only the low 10 bits are the corner count. 0x8004 gives 4.
					final int count = chunk.readUnsignedShort() & 0x03FF;
					final DoublePolygon polygon = new DoublePolygon(count);
					for (int i = 0; i < count; i++)
						polygon.setPoint(i, new Vector2(points[readIndex(chunk)]));
					// Needs a LAYR before the first POLS. Otherwise object is null and the
					// exception ends the load.
					object.addPolygon(polygon);
					polygons.addElement(polygon);
					// -1 marks a polygon that no PTAG has tagged yet.
					polyTags.addElement(Integer.valueOf(-1));
				}
			}
			else if (id.equals("PTAG") && readId(chunk).equals("SURF")) {
				while (chunk.available() > 0) {
					final int polygon = readIndex(chunk);
					// A polygon number past the polygons read so far makes setElementAt throw,
					// which ends the load.
					polyTags.setElementAt(Integer.valueOf(chunk.readUnsignedShort()), layerFirstPolygon + polygon);
				}
			}
			else if (id.equals("SURF")) {
				final String name = readString(chunk);
				// Skips the source name that follows the surface name.
				readString(chunk);
				while (chunk.available() > 0) {
					final String subId = readId(chunk);
					// Sub-chunks inside SURF have 2-byte sizes and are padded to even lengths as
					// well.
					final int subSize = chunk.readUnsignedShort();
					final byte[] subData = new byte[subSize + (subSize & 1)];
					chunk.readFully(subData);
					if (subId.equals("COLR")) {
						final DataInputStream colr = new DataInputStream(new ByteArrayInputStream(subData));
						// COLR starts with red, green and blue as floats in 0..1, the range of
						// this Color constructor. Any bytes after them are not read.
						colors.put(name, new Color(colr.readFloat(), colr.readFloat(), colr.readFloat()));
					}
				}
			}
		}
		for (int i = 0; i < polygons.size(); i++) {
			final int tag = ((Integer)polyTags.elementAt(i)).intValue();
			// Untagged polygons and tags past the TAGS list keep their own colour.
			if (tag < 0 || tag >= tags.size())
				continue;
			final Color color = (Color)colors.get(tags.elementAt(tag));
			if (color != null)
				((DoublePolygon)polygons.elementAt(i)).setColor(color);
		}
		return set;
	}

	private static String readId(DataInputStream in) throws IOException {
		final byte[] id = new byte[4];
		in.readFully(id);
		// ISO-8859-1 maps each byte to one char, so the ids compare byte for byte.
		return new String(id, "ISO-8859-1");
	}

	/**
	 * A null-terminated string, padded to an even length.
	 */
	private static String readString(DataInputStream in) throws IOException {
		final StringBuffer s = new StringBuffer();
		int c = in.readUnsignedByte();
		while (c != 0) {
			s.append((char)c);
			c = in.readUnsignedByte();
		}
		// The string plus its terminator must be even. "ab" takes 3 bytes and one pad byte, while
		// "abc" takes 4 and none.
		if ((s.length() & 1) == 0)
			in.readUnsignedByte();
		return s.toString();
	}

	/**
	 * A variable-length index: two bytes, or four when the first byte is 0xFF.
	 */
	private static int readIndex(DataInputStream in) throws IOException {
		final int first = in.readUnsignedShort();
		// 0x0012 gives 18. 0xFF01 followed by 0x0002 gives (0x01 << 16) | 2 = 65538.
		if ((first & 0xFF00) != 0xFF00)
			return first;
		return ((first & 0xFF) << 16) | in.readUnsignedShort();
	}
}
