/*
 * JUnit tests that pin how Net trains on samples whose last element is the target bin, how getBin
 * predicts, how the error is summed, how train2 favours the newest batch, how NaN weights are
 * reset, and how per-input connection use is reported. The samples helper repeats each given
 * sample ten times, in order.
 */
package dorrirex;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class NetTest {

	static ArrayList<double[]> samples(double[]... s) {
		ArrayList<double[]> data = new ArrayList<double[]>();
		for (double[] sample : s) {
			for (int i = 0; i < 10; i++) {
				data.add(sample);
			}
		}
		return data;
	}

	@Test
	public void learnsTheBinsThatTheInputsDecide() {
		Net net = new Net(2, 31, 0.001, 10, 2);
		ArrayList<double[]> data = samples(new double[] { 1, 0, 5 }, new double[] { 0, 1, 25 });
		for (int i = 0; i < 200; i++) {
			net.train(data);
		}
		assertEquals(5, net.getBin(new double[] { 1, 0 }));
		assertEquals(25, net.getBin(new double[] { 0, 1 }));
	}

	@Test
	public void untrainedNetGivesBin15() {
		assertEquals(15, new Net(1, 31, 0.1, 10, 1).getBin(new double[] { 1 }));
	}

	@Test
	public void errorSumsSignedSquaresOverSamples70To79() {
		Net net = new Net(1, 2, 0.1, 10, 1);
		net.connections[0][0] = 3;
		ArrayList<double[]> data = new ArrayList<double[]>();
		for (int s = 0; s < 100; s++) {
			data.add(new double[] { 1, s >= 70 && s < 80 ? 0 : 1 });
		}
		// Per the test's name, only samples 70..79, the ten whose target is 0, add to the error
		// here.
		assertArrayEquals(new double[] { 40, -2.5 }, net.getError(data, 20), 1e-9);
	}

	@Test
	public void train2LearnsFromTheNewestBatch() {
		Net net = new Net(1, 31, 0.001, 10, 3);
		// These are three batches of ten samples. The newest ten target bin 25, which train2 is
		// expected to follow even though twenty earlier samples say 5.
		ArrayList<double[]> data = samples(new double[] { 1, 5 }, new double[] { 1, 5 }, new double[] { 1, 25 });
		for (int i = 0; i < 100; i++) {
			net.train2(data);
		}
		assertEquals(25, net.getBin(new double[] { 1 }));
	}

	@Test
	public void nanWeightsAreResetTo0() {
		Net net = new Net(1, 31, 0.1, 10, 1);
		ArrayList<double[]> data = samples(new double[] { Double.NaN, 15 });
		net.train(data);
		assertEquals(0, net.analyzeConnections()[0], 0);
		net.train2(data);
		assertEquals(0, net.analyzeConnections()[0], 0);
	}

	@Test
	public void analyzeConnectionsShowsWhichInputsAreUsed() {
		Net net = new Net(2, 31, 0.001, 10, 1);
		net.train(samples(new double[] { 1, 0, 20 }));
		double[] use = net.analyzeConnections();
		// Input 1 is 0 in every sample, so its connections are expected to stay unused.
		assertEquals(0, use[1], 0);
		assertTrue(use[0] > 0);
	}

}
