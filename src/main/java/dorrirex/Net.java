/*
 * A single-layer linear model whose weight matrix maps an input vector to one score per output
 * bin. Training reads samples whose last element is the correct bin index, and scores each output
 * against a target that falls off with distance from that bin. getError must run right before each
 * weight update, because it also fills the per-batch input sums that the update uses. getBin picks
 * the highest-scoring bin.
 */
package dorrirex;

import java.util.ArrayList;

public class Net {
	
	int in;
	int on;
	
	double lr;
	int bs;
	int bn;
	
	/**
	 * Weight matrix indexed [input][output], starting at all zeros.
	 */
	double[][] connections;
	
	// summed inputs of the last batch evaluated by getError
	private double[] lastInput;
	
	public Net(int inputNum, int outputNum, double learningRate, int batchSize, int batchNum){
		in = inputNum;
		on = outputNum;
		lr = learningRate;
		bs = batchSize;
		bn = batchNum;
		connections = new double[in][on];
		
	}
	
	public double[] getOutput(double[] input){
		double[] output = new double[on];
		for(int i = 0; i < in; i++){
			for(int j = 0; j < on; j++){
				output[j] += input[i] * connections[i][j];
			}
		}
		return output;
	}
	
	public int getBin(double[] input){
		double[] output = getOutput(input);
		// The search starts at bin 15, so it needs at least 16 outputs; ties keep the earlier
		// winner.
		double bestOutput = output[15];
		int bestBin = 15;
		for(int i = 0; i < output.length; i++){
			if(output[i] > bestOutput){
				bestOutput = output[i];
				bestBin = i;
			}
		}
		return bestBin;
	}
	
	public double[] getError(ArrayList<double[]> data, int offset){
		double[] error = new double[on];
		lastInput = new double[in];
		// Takes the bs samples that end offset samples before the end of the list; e.g. size 100,
		// offset 20, bs 10 gives indices 70..79. Each sample needs exactly in + 1 values.
		for(int s = Math.max(0, data.size()-offset-bs); s < data.size()-offset; s++){
			double[] sample = data.get(s);
			double[] input = new double[sample.length-1];
			for(int i = 0; i < input.length; i++){
				input[i] = sample[i];
				lastInput[i] += sample[i];
			}
			double[] output = getOutput(input);
			int bin = (int) sample[sample.length-1];
			for(int i = 0; i < output.length; i++){
				// Target is 1/(distance+1); with bin 7, output 5 aims at 1/3.
				double err = output[i]-getW(bin-i);
				// Squares the error but keeps its sign, so -0.5 becomes -0.25.
				err = Math.pow(err,2) * Math.signum(err);
				error[i] += err;
			}
		}
		return error;
	}
	
	public void train(ArrayList<double[]> data){
		double sumError = 0;
		// With bn 3 and bs 10 the offsets run 20, 10, 0, so older batches are trained first.
		for(int offset = (bn-1) * bs; offset >= 0; offset -= bs){
			double[] error = getError(data, offset);
			double[] scaled = new double[error.length];
			for(int i = 0; i < scaled.length; i++){
				scaled[i] = error[i] * 2;
				sumError += Math.abs(error[i]);
			}
			for(int i = 0; i < scaled.length; i++){
				for(int j = 0; j < in; j++){
					double delta = scaled[i]*lr*lastInput[j];
					connections[j][i] -= delta;
					// reset weights that became NaN or infinite
					if(connections[j][i]*0 != 0){
						connections[j][i] = 0;
					}
				}
			}
		}
	}
	
	public void train2(ArrayList<double[]> data){
		int randomIndex = data.size()-(int)(Math.random()*bs*bn);
		double[] error = getError(data, 0);
		double[] scaled = new double[error.length];
		for(int i = 0; i < scaled.length; i++){
			scaled[i] = error[i] * 2;
		}
		for(int i = 0; i < scaled.length; i++){
			for(int j = 0; j < in; j++){
				double delta = scaled[i]*lr*lastInput[j];
				connections[j][i] -= delta;
				// reset weights that became NaN or infinite
				if(connections[j][i]*0 != 0){
					connections[j][i] = 0;
				}
			}
		}
	}
	
	public double[] analyzeConnections(){
		double[] useAmount = new double[in];
		for(int i = 0; i < in; i++){
			for(int j = 0; j < on; j++){
				useAmount[i] += Math.abs(connections[i][j]);
			}
		}
		return useAmount;
	}
	
	public double getW(int distance){
		return 1.0/(Math.abs(distance)+1);
	}
	
}
