package com.cymetec.lib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints a filled square of one color, for example the pink highlight swatch.
 */
public class ColorIcon implements Icon {

	private int width = 0;
	private int height = 0;
	private Color color = Color.BLACK;

	public ColorIcon(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
