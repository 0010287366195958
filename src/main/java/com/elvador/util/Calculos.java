/*
 * Computes the time elapsed from dtWork to dtRef and encodes it as a decimal: in months with the
 * leftover days as hundredths, or, for type "A", in years with the leftover months as hundredths.
 * raizQuadrada and xElevadoA wrap Math.sqrt and Math.pow, and main prints both forms for two
 * parsed dates.
 */
package com.elvador.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Esta classe é utilizada para que seja encapuslado os
 * calculos feitos no sistema como um todo
 */
public class Calculos {
	public static final long MSEC_PER_HOUR = 1000 * 60 * 60;
	public static final long MSEC_PER_DAY = 24 * MSEC_PER_HOUR;

public static double calcIdade (Date dtRef, Date dtWork, String cTipo) {
	Calendar cldr = Calendar.getInstance();
	cldr.setTime(dtRef);
	int nDia = cldr.get(cldr.DATE);
	int nMes = cldr.get(cldr.MONTH) + 1;
	int nAno = cldr.get(cldr.YEAR);

	cldr.setTime(dtWork);
	int nDiaX = cldr.get(cldr.DATE);
	int nMesX = cldr.get(cldr.MONTH)+1;
	int nAnoX = cldr.get(cldr.YEAR);

	int nTrinta;

	if (nMes == 4 || nMes == 6 || nMes == 9 || nMes == 11) {
			nTrinta = 30;
	} else {
		nTrinta = 31;
	}
	// nTrinta is the length of dtRef's month, with February at 29 in years divisible by 4; it
	// matters only when dtRef's day is earlier than dtWork's.
	double bis = nAno;
	bis /= 4;
	int bisint = Formatos.doubleToInt(bis);
	bis -= bisint;
	if (nMes == 2) {
		if (bis == 0) {
			nTrinta = 29;
		} else {
			nTrinta = 28;
		}
	}
	// Example: dtRef 23/06/2002 and dtWork 01/09/1969 give 33*12-3 = 393 months plus 22 days, so
	// 393.22; for "A", 393.22/12 = 32.768, whose fraction times 12 is 9.22, giving 32.0922.
	double midade = nAno - nAnoX;
	midade *= 12;

	if (nMes > nMesX  ) {
		midade += nMes - nMesX;
	} else {
		midade -= nMesX - nMes;
	}

	// A day in dtWork later than dtRef's means the last month is incomplete, so one month is taken
	// off and the days are counted back from the month length.
	if (nDiaX > nDia) {
		midade -= 1;
		}
	double decd;
	if (nDia >= nDiaX) {
		decd = nDia - nDiaX;
	} else {
		decd = nDiaX - nDia;
		decd = nTrinta - decd;
	}

	double nWork = decd /100;
	midade += nWork;
	double midade1 = midade / 12;
	double f = midade1 - Formatos.doubleToInt(midade1);
	double g = f * 12;
	midade1 = Formatos.doubleToInt(midade1);
	midade1 = midade1 + (g / 100);
	if (cTipo.equals("A")) {
		return midade1;
	} else {
			return midade;
			}
	}

	public static double raizQuadrada (double valor) {
		return Math.sqrt(valor);
	}

	public static double xElevadoA (double x, double y) {
		return Math.pow(x, y);
	}

public static void main (String[] args) {
            Date dtRef	 = null;
            Date dtWork	 = null;
            try {
                dtRef = DateFormat.getDateInstance().parse ("23/06/2002");
                dtWork = DateFormat.getDateInstance().parse ("01/09/1969");
            } catch (Exception e) {
                e.printStackTrace();
            }

    System.out.println ("idade em anos: " + calcIdade (dtRef, dtWork, "A"));
    System.out.println ("idade em meses: " + calcIdade (dtRef, dtWork, "M"));
}
}
