package sura;

import com.ibm.broker.plugin.MbElement;

import java.lang.reflect.Method;

/*
 * Hace la parte del broker: lo que hace el CALL de ESQL a un metodo de Operaciones.
 * Uso: Ejemplo <metodo> <parmsCon> <los demas argumentos String del metodo, en orden>
 */
public class Ejemplo {

	public static void main( String[] args ) throws Exception {

		// Overloads with the same name are not told apart; whichever method getDeclaredMethods
		// lists first is used.
		for ( Method metodo : Operaciones.class.getDeclaredMethods() ) {
			if ( !metodo.getName().equals( args[0] ) )
				continue;

			Class<?>[] tipos = metodo.getParameterTypes();
			Object[] argumentos = new Object[tipos.length];
			MbElement[] message = null;
			int siguiente = 1;
			for ( int i = 0; i < tipos.length; i++ ) {
				if ( tipos[i] == MbElement[].class ) {
					message = new MbElement[] { new MbElement( "Respuesta" ) };
					argumentos[i] = message;
				} else {
					// Other parameters take args[1], args[2]... in order; too few throw
					// ArrayIndexOutOfBoundsException.
					argumentos[i] = args[siguiente++];
				}
			}

			System.out.println( metodo.invoke( null, argumentos ) );
			if ( message != null )
				System.out.println( message[0] );
			return;
		}
		System.out.println( "No existe el metodo " + args[0] );
	}
}
