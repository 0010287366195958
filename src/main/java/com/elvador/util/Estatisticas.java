/*
 * Computes the mean, population variance, standard deviation and coefficient of variation of a set
 * of numbers from running sums of the values and of their squares. calcula adds to the sums and
 * then recomputes every statistic from them, the getters return the latest results, and
 * limpaValores resets the sums.
 */
package com.elvador.util;

import java.util.ArrayList;

/**
 * Esta classe é atribuida a realizar calculos de estatistica
 *
 * - VA = [SUM{x^2} - (SUM{x})^2/n]/n
 * - s = (VA)^1/2
 * - s relativo = s / u
 */
public class Estatisticas {
	private double sum;
	private double avg;
	private double va;
	private double dp;
	private double cv;
	private double sumQ;
	private double nElem;
	private double nAux;
	private int n;

	public Estatisticas() {
		limpaValores();
	}

	public void limpaValores() {
		avg = 0;
		n = 0;
		sum = 0;
		sumQ = 0;
		dp = 0;
		cv = 0;
		va = 0;
	}

	/**
	 * Every element must be a Double or the cast throws; a null or empty list leaves all results
	 * unchanged.
	 */
	public void calcula(ArrayList lst) {
		if (lst == null || lst.size()<=0) { return; }

		double[] elements = new double[lst.size()];

		for (int i=0; i<lst.size(); i++) {
			Double num = (Double)lst.get(i);
			elements[i] = num.doubleValue();
		}

		this.calcula(elements);
	}

	/**
	 * sum, sumQ and n carry over between calls, so results cover every value passed since the last
	 * limpaValores. For 18, 19, 29: sum 66, sumQ 1526, mean 22, variance (1526-66^2/3)/3 = 24.67,
	 * deviation 4.97, coefficient 0.226.
	 */
	public void calcula(double[] x) {
		for (int i=0; i<x.length; i++) {
			nElem = x[i];
			sum += nElem;
			nAux = Math.pow(nElem, 2);
			sumQ += nAux;
			n++;
 		}
		if ( n>0) {
			avg = sum / n;
		}

		if ( n>0) {
			va = (sumQ -(Math.pow(sum,2)/n)) /n;
		}

		dp = Math.sqrt(va);

		// With a zero mean, cv keeps its previous value.
		if ( avg!=0 ) {
			cv = dp/avg;
		}

	}

	public double getAverage() {
			return avg;
	}

	public double getVariancia(){
			return va;
	}

	public double getDesvioPadrao(){
			return dp;
	}

	public double getCoeficienteVariacao() {
			return cv;
	}

	public int getNumberOfElements() {
			return n;
	}

	public static void main(String[] args) {
		ArrayList el = new ArrayList();
		el.add(new Double (18));
		el.add(new Double (19));
		el.add(new Double (29));

		Estatisticas est = new Estatisticas();
		est.calcula(el);

		double n = est.getNumberOfElements();
		double avg = est.getAverage();
		double va = est.getVariancia();
		double dp = est.getDesvioPadrao();
		double cv = est.getCoeficienteVariacao();

		System.out.println("Media dos elementos = " +avg);
		System.out.println("Variancia = " +va);
		System.out.println("Desvio Padrao = " +dp);
		System.out.println("Coeficiente de Variacao = " +cv);
		System.out.println("Qtde. de elementos = " +n);
	}

}
