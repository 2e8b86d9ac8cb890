/*
 * Static helpers for a robot on an 800 by 600 field. They cover bearings measured from the y axis,
 * wall distances, rounding, danger colour ramps and bin histograms. The two histogram methods
 * return the fullest bin and also store the histogram in Havoc.gunBins, so calling either one
 * replaces the histogram the other stored.
 */
package dorrirex;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;

class Tools {

	/**
	 * Returns the square of a double.
	 * 
	 * @param x
	 *            the double
	 * @return the square
	 */
	static double sq(double x) {
		return x * x;
	}

	/**
	 * Calculates the bullet velocity for a given bullet power.
	 * 
	 * @param power
	 *            the bullet power
	 * @return the bullet velocity
	 */
	static double bulletVelocity(double power) {
		return 20 - 3 * power;
	}

	/**
	 * Sine drives x and cosine drives y, so angle 0 points along +y.
	 */
	static Point2D project(Point2D sourceLocation, double angle, double length) {
		return new Point2D.Double(sourceLocation.getX() + Math.sin(angle)
				* length, sourceLocation.getY() + Math.cos(angle) * length);
	}

	static double absoluteBearing(Point2D source, Point2D target) {
		return Math.atan2(target.getX() - source.getX(), target.getY()
				- source.getY());
	}

	/**
	 * Zero counts as positive.
	 */
	static int sign(double v) {
		return v < 0 ? -1 : 1;
	}

	static int minMax(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}

	static double distWallAngular(double cx, double cy, double heading, int dir) {
		if (dir == 0) {
			return 160;
		}
		// Integer division maps dir 1 to heading plus π and dir -1 to the heading itself.
		double angle = heading + Math.PI * ((dir + 1) / 2);
		double distance = 0;
		// Steps 8 units at a time until the point reaches or passes a wall, and caps the result at
		// 160.
		while (Tools.distanceToWall(cx, cy) > 0) {
			cx += 8 * Math.sin(angle);
			cy += 8 * Math.cos(angle);
			distance += 8;
		}
		return Math.min(distance, 160);
	}

	static double distanceToWall(double x, double y) {
		return Math.min(Math.min(x, y), Math.min(800 - x, 600 - y));
	}

	static int gfDensity(ArrayList<Integer> list, int clusterSize, int bins) {
		double[] wave = new double[bins];
		// Uses at most half the list, but at least one entry; size 9 with clusterSize 6 uses 4.
		// The list must not be empty.
		clusterSize = Math.min(Math.max(list.size() / 2, 1), clusterSize);
		for (int i = 0; i < clusterSize; i++) {
			int bin = list.get(i);
			wave[bin]++;
		}
		// Starts at bin 15, so bins must exceed 15, and ties keep the earlier bin.
		int bestBin = 15;
		for (int i = 0; i < bins; i++) {
			if (wave[i] > wave[bestBin]) {
				bestBin = i;
			}
		}
		Havoc.gunBins = wave;
		return bestBin;
	}

	static int gfDensityD(ArrayList<Double> list, ArrayList<Double> weights,
			int clusterSize, int bins) {
		double[] wave = new double[bins];
		clusterSize = Math.min(Math.max(list.size() / 2, 1), clusterSize);
		for (int i = 0; i < clusterSize; i++) {
			// Each entry counts with its matching weight instead of 1.
			int bin = (int) (double) list.get(i);
			wave[bin] += weights.get(i);
		}
		int bestBin = 15;
		for (int i = 0; i < bins; i++) {
			if (wave[i] > wave[bestBin]) {
				bestBin = i;
			}
		}
		Havoc.gunBins = wave;
		return bestBin;
	}

	static int rollToInt(double d) {
		// Rounds half up for positive values; negative values are truncated toward zero, so -2.7
		// gives -2.
		if (d - (int) d >= .5) {
			return (int) d + 1;
		} else {
			return (int) d;
		}
	}

	static Color bluePurpleRedDanger(double danger, double maxDanger) {
		double ratio = danger / maxDanger;
		// Ratio 0 gives pure blue, 0.5 gives full red and blue, and 1 gives pure red.
		int blue = Math.min((int) ((1 - ratio) * 510), 255);
		int red = Math.min((int) (ratio * 510), 255);
		return new Color(red, 0, blue);
	}

	static Color greenYellowRedDanger(double danger, double maxDanger) {
		double ratio = danger / maxDanger;
		int green = Math.min((int) ((1 - ratio) * 510), 255);
		int red = Math.min((int) (ratio * 510), 255);
		return new Color(red, green, 0);
	}

	static double normalize(double x) {
		return x;
	}

}
