/*
 * JUnit tests for the Tools helpers: guess-factor density over a visit list, which also leaves
 * per-bin counts in Havoc.gunBins, bearing and projection geometry, wall distance, rounding,
 * bullet speed and the two colour ramps.
 */
package dorrirex;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ToolsTest {

	static ArrayList<Integer> bins(Integer... b) {
		return new ArrayList<Integer>(Arrays.asList(b));
	}

	@Test
	public void densityCountsTheFirstEntriesOnly() {
		assertEquals(3, Tools.gfDensity(bins(3, 3, 7, 7, 7, 7), 10, 31));
		// gfDensity writes its counts into the static Havoc.gunBins, so they are read right after
		// the call that filled them.
		assertEquals(2, Havoc.gunBins[3], 0);
		assertEquals(1, Havoc.gunBins[7], 0);
		assertEquals(7, Tools.gfDensity(bins(7, 5, 5, 5), 1, 31));
		assertEquals(4, Tools.gfDensity(bins(4), 10, 31));
		assertEquals(15, Tools.gfDensity(bins(15, 4, 4, 4), 10, 31));
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void densityOfNoVisitsThrows() {
		// An empty visit list throws instead of yielding a bin.
		Tools.gfDensity(bins(), 10, 31);
	}

	@Test
	public void weightedDensityWeighsEachEntry() {
		ArrayList<Double> list = new ArrayList<Double>(Arrays.asList(2.0, 9.0, 9.0, 2.0, 2.0, 2.0));
		ArrayList<Double> weights = new ArrayList<Double>(Arrays.asList(3.0, 1.0, 1.0, 1.0, 1.0, 1.0));
		assertEquals(2, Tools.gfDensityD(list, weights, 10, 31));
		assertEquals(3, Havoc.gunBins[2], 0);
	}

	@Test
	public void geometry() {
		Point2D source = new Point2D.Double(100, 100);
		assertEquals(1.0, Tools.absoluteBearing(source, Tools.project(source, 1.0, 50)), 1e-9);
		// With a direction of 0, or one away from the near wall, the result is 160, the same value
		// Havoc divides this input by.
		assertEquals(160, Tools.distWallAngular(400, 20, 0, 0), 0);
		assertEquals(24, Tools.distWallAngular(400, 20, 0, 1), 0);
		assertEquals(16, Tools.distWallAngular(400, 590, 0, -1), 0);
		assertEquals(160, Tools.distWallAngular(400, 20, 0, -1), 0);
		assertEquals(0, Tools.distWallAngular(400, 0, 0, 1), 0);
		assertEquals(3, Tools.rollToInt(2.5));
		assertEquals(-1, Tools.rollToInt(-1.7));
		// This matches Robocode's speed rule of 20 − 3·power, so Havoc's power-2 shots travel at
		// 14.
		assertEquals(11, Tools.bulletVelocity(3), 0);
	}

	@Test
	public void colourRamps() {
		// A danger value halfway to max gives the middle colour of each ramp: yellow for this ramp
		// and purple for the other.
		assertEquals(new Color(0, 255, 0), Tools.greenYellowRedDanger(0, 10));
		assertEquals(new Color(255, 255, 0), Tools.greenYellowRedDanger(5, 10));
		assertEquals(new Color(255, 0, 0), Tools.greenYellowRedDanger(10, 10));
		assertEquals(new Color(0, 0, 255), Tools.bluePurpleRedDanger(0, 10));
		assertEquals(new Color(255, 0, 255), Tools.bluePurpleRedDanger(5, 10));
		assertEquals(new Color(255, 0, 0), Tools.bluePurpleRedDanger(10, 10));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rampRefusesDangerAboveMax() {
		// A danger above max is rejected rather than clamped.
		Tools.bluePurpleRedDanger(11, 10);
	}

}
