package welvelio.utils;

import java.awt.Dimension;
import java.awt.Point;
import java.util.prefs.Preferences;

/**
 * The main window's location and size, read from the user's preferences.
 */
public class IEPreferences {

	private final Preferences prefs = Preferences.userNodeForPackage(IEPreferences.class);

	public Point loadLocation() {
		return new Point(prefs.getInt("x", 50), prefs.getInt("y", 50));
	}

	public Dimension loadSize() {
		return new Dimension(prefs.getInt("width", 800), prefs.getInt("height", 700));
	}
}
