/*
 * Rounds a numeric string to numeroDecimales digits by adding half a unit at the next decimal
 * place and cutting off the extra digits. Strings with no dot, or with few enough decimals, come
 * back unchanged. Example: "2.3456" with 2 adds "0.005" to get 2.3506, which is cut to "2.35".
 */
package co.com.cydevex;

public class Util {
    
	  public static String Redondear(String valor, int numeroDecimales){
	        
	        if(valor.indexOf(".")==-1){
	            return valor;
	        }else if((valor.length()-(valor.indexOf(".")+1))<=numeroDecimales){
	            return valor;
	        }
	        
	        // For numeroDecimales 2 this builds "0.005", half a unit of the last kept place.
	        String lmas = "0.";
	        
	        for(int i=0; i<numeroDecimales; i++){
	            lmas = lmas.concat("0");
	        }
	        
	        lmas = lmas.concat("5");
	        
	        // A value with a dot that does not parse makes Double.parseDouble throw
	        // NumberFormatException.
	        String valorfinal = String.valueOf(Double.parseDouble(valor)+Double.parseDouble(lmas));
	        
	        if((valorfinal.length()-(valorfinal.indexOf(".")+1))<=numeroDecimales){
	            return valorfinal;
	        }
	        
	        // With 0 decimals "0.5" is added and everything from the dot on is dropped, so "2.7"
	        // gives "3".
	        if(numeroDecimales == 0) valorfinal = valorfinal.substring(0,valorfinal.indexOf("."));
	        else  valorfinal = valorfinal.substring(0,valorfinal.indexOf(".")+1+numeroDecimales);
	        
	        return valorfinal;
		}


}
