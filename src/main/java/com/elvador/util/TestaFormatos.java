package com.elvador.util;

/**
 * Classe de teste para classe de formatos
 */
public class TestaFormatos {


	public static void main(String args[]){
		// Expected output: "Testando: 2002-05-13 12:36:47".
		System.out.println ("Testando: "+Formatos.StrDataToMyData("13/05/2002 12:36:47"));
	}
}
