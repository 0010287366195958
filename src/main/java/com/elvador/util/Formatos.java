/*
 * Static helpers that format java.util.Date values with fixed SimpleDateFormat patterns, rearrange
 * dd/MM/yyyy strings into other layouts by fixed character positions, split e-mail addresses at
 * the first @, and parse pt-BR short dates. Each formatter is created on every call.
 */
package com.elvador.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Esta classe é utilizada para realizar formatação de dados
 * para fins de apresentação ou para formatos espeficicos
 * de conversão
 */
public class Formatos {
	public Formatos() {
	}

	public static String DataHoraToStr (Date dtRef) {
		SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy' ' HH:mm:ss");
		String dateString = formatter.format (dtRef);
		return dateString;
	}

	public static String DataToStr (Date dtRef) {
		SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
		String dateString = formatter.format (dtRef);
		return dateString;
	}

	public static String HoraToStr (Date dtRef) {
		SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss");
		String dateString = formatter.format (dtRef);
		return dateString;
	}

	public static String StrDataHoraSoNumeros (Date dtRef) {
		SimpleDateFormat formatter =  new SimpleDateFormat ("yyyyMMddHHmmssSSS");
		String dateString = formatter.format (dtRef);
		return dateString;
	}

	/**
	 * Expects dd/MM/yyyy with at least 10 characters; "13/05/2002" becomes "020513", keeping only
	 * the last two year digits.
	 */
	public static String StrDataToAAMMDD (String cRef) {
		String cExpDia = cRef.substring(8,10)
					   + cRef.substring(3,5)
					   + cRef.substring(0,2);
		return cExpDia;
	}

	/**
	 * Needs at least 19 characters laid out as dd/MM/yyyy HH:mm:ss: "13/05/2002 12:36:47" becomes
	 * "2002-05-13 12:36:47".
	 */
	public static String StrDataToMyData (String cRef) {
		String cExpDia = cRef.substring(6,10)
					   + "-" + cRef.substring(3,5)
					   + "-" + cRef.substring(0,2)
					   + " " + cRef.substring(11,19);
		return cExpDia;
	}

	/**
	 * Double.intValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
	 */
	public static int doubleToInt(double nValor) {
		Double nWork = new Double(nValor);
		return nWork.intValue();
	}

	/**
	 * data2Mysql gives the start of the day and data2MysqlX the end: "13/05/2002" becomes
	 * "2002-05-13 00:00:00" or "2002-05-13 23:59:59"; both return an empty string for null.
	 */
	public static String data2Mysql(String cData){
		if ( cData == null ) return "";
		String cRetVal = cData.substring(6,10) + "-" + cData.substring(3,5) + "-" +
		cData.substring(0,2) + " 00:00:00";
		return cRetVal;
	}

	public static String data2MysqlX(String cData){
		if ( cData == null ) return "";
		String cRetVal = cData.substring(6,10) + "-" + cData.substring(3,5) + "-" +
		cData.substring(0,2) + " 23:59:59";
		return cRetVal;
	}

	/**
	 * Without an @ the whole string is returned.
	 */
	public static String parseEmailName(String cEmail) {
		// pegue a parte antes do @
		String cVar = "";
		int nPos =cEmail.indexOf("@");
		if (nPos>=0) {
			cVar = cEmail.substring(0,nPos);
		}
		else
		{
			cVar = cEmail;
		}
		return cVar;

	}
	/**
	 * Without an @ the result is empty; only the first @ splits the address.
	 */
	public static String parseEmailDomain(String cEmail) {
		// pegue a parte depois do @
		String cVar = "";
		int nPos =cEmail.indexOf("@");
		if (nPos>=0) {
			cVar = cEmail.substring(nPos+1,cEmail.length());
		}

		return cVar;

	}

	/**
	 * Trimmed input longer than 10 characters is parsed as a SHORT date and time, anything else as
	 * a SHORT date, both in the pt-BR locale; any failure, a null argument included, returns null.
	 */
	public static java.util.Date parseStringToDate(String cData) {
        try {
            if ( cData.trim().length()>10 )
                return DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,new Locale("pt","BR")).parse(cData);

            return DateFormat.getDateInstance(DateFormat.SHORT,new Locale("pt","BR")).parse(cData);
        } catch (Exception e) {
            return null;
        }
    }
	//main
	public static void main(String args[]) throws Exception {
	System.out.println ("testando") ;
	}

}
