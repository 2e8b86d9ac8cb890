/*
 * A Robocode robot that locks its radar on the enemy, fires a power-2 bullet at every scan and
 * aims by a learned bin in 0..30. Each fired bullet becomes a Wave. When a wave's radius reaches
 * the enemy, the enemy's offset becomes a bin and joins the inputs from firing time as one sample
 * in the static data. The static net is then retrained on every sample.
 */
package dorrirex;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;

import robocode.AdvancedRobot;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Havoc extends AdvancedRobot {

	static double[] gunBins = new double[31];
	static ArrayList<double[]> data = new ArrayList<double[]>();
	static ArrayList<Integer> visits = new ArrayList<Integer>();
	static Net net = new Net(4, 31, 0.002, 10, 3);

	ArrayList<Wave> waves = new ArrayList<Wave>();

	static class Wave {
		Point2D source;
		long time;
		double speed;
		double bearing;
		int dir;
		double[] inputs;
	}

	public void run() {
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		while (true) {
			if (getRadarTurnRemaining() == 0) {
				setTurnRadarRightRadians(Double.POSITIVE_INFINITY);
			}
			execute();
		}
	}

	public void onScannedRobot(ScannedRobotEvent e) {
		double bearing = getHeadingRadians() + e.getBearingRadians();
		Point2D me = new Point2D.Double(getX(), getY());
		Point2D enemy = Tools.project(me, bearing, e.getDistance());
		// Turning twice the remaining angle overshoots the enemy, so the radar keeps sweeping back
		// across it instead of losing it.
		setTurnRadarRightRadians(Utils.normalRelativeAngle(bearing - getRadarHeadingRadians()) * 2);

		for (int i = 0; i < waves.size(); i++) {
			Wave w = waves.get(i);
			if (w.source.distance(enemy) <= (getTime() - w.time) * w.speed) {
				double offset = Utils.normalRelativeAngle(Tools.absoluteBearing(w.source, enemy) - w.bearing);
				// The offset is scaled by the escape angle asin(8/speed) and the lateral
				// direction, then rounded and clamped: offset 0 gives bin 15, and a full escape
				// angle along the enemy's motion gives 30.
				int bin = Tools.minMax(Tools.rollToInt(offset / Math.asin(8 / w.speed) * w.dir * 15) + 15, 0, 30);
				double[] sample = Arrays.copyOf(w.inputs, w.inputs.length + 1);
				sample[w.inputs.length] = bin;
				data.add(sample);
				// The newest visit goes to the front because the density counts only the leading
				// 100 entries.
				visits.add(0, bin);
				net.train(data);
				Tools.gfDensity(visits, 100, 31);
				// Stepping i back keeps the wave after the removed one from being skipped.
				waves.remove(i--);
			}
		}

		double lateral = e.getVelocity() * Math.sin(e.getHeadingRadians() - bearing);
		// The last input is a constant 1, which gives the net a bias term.
		double[] inputs = { e.getDistance() / 1000, Math.abs(lateral) / 8,
				Tools.distWallAngular(enemy.getX(), enemy.getY(), e.getHeadingRadians(), -(int) Math.signum(e.getVelocity())) / 160, 1 };
		Wave w = new Wave();
		w.source = me;
		w.time = getTime();
		w.speed = Tools.bulletVelocity(2);
		w.bearing = bearing;
		w.dir = Tools.sign(lateral);
		w.inputs = inputs;
		// Only shots that were actually fired get a wave, so only they become samples.
		if (setFireBullet(2) != null) {
			waves.add(w);
		}
		// Inverts the bin mapping above: bin 15 aims straight at the enemy's bearing, and bin 30
		// aims a full escape angle the way it is moving.
		double aim = bearing + (net.getBin(inputs) - 15) / 15.0 * w.dir * Math.asin(8 / w.speed);
		setTurnGunRightRadians(Utils.normalRelativeAngle(aim - getGunHeadingRadians()));
	}

	public void onRoundEnded(RoundEndedEvent e) {
		out.println(Arrays.toString(net.analyzeConnections()));
	}

	public void onPaint(Graphics2D g) {
		double max = 0;
		for (int i = 0; i < gunBins.length; i++) {
			max = Math.max(max, gunBins[i]);
		}
		for (int i = 0; i < gunBins.length; i++) {
			g.setColor(Tools.greenYellowRedDanger(gunBins[i], max));
			g.fillRect(10 + i * 10, 10, 9, 9);
		}
	}

}
