/*
 * Stand-in de MbElement, el elemento del arbol de mensajes de IBM Integration Bus (IIB),
 * que aqui no se puede tener. Solo lo que llama sura.Operaciones, mas el constructor del
 * elemento raiz y toString(), que escribe el arbol como XML, como el broker el mensaje de salida.
 */
package com.ibm.broker.plugin;

import java.util.ArrayList;
import java.util.List;

public class MbElement {

	public static final int TYPE_NAME       = 1;
	public static final int TYPE_NAME_VALUE = 2;

	private final String nombre;
	private final Object valor;
	private final List<MbElement> hijos = new ArrayList<MbElement>();

	public MbElement( String nombre ) {
		this( nombre, null );
	}

	private MbElement( String nombre, Object valor ) {
		this.nombre = nombre;
		this.valor  = valor;
	}

	/**
	 * This stub ignores tipo; IIB sets the new element's type from it.
	 */
	public MbElement createElementAsFirstChild( int tipo, String nombre, Object valor ) {
		MbElement hijo = new MbElement( nombre, valor );
		hijos.add( 0, hijo );
		return hijo;
	}

	public MbElement createElementAsLastChild( int tipo, String nombre, Object valor ) {
		MbElement hijo = new MbElement( nombre, valor );
		hijos.add( hijo );
		return hijo;
	}

	public String toString() {
		StringBuilder xml = new StringBuilder( "<" + nombre + ">" );
		if ( valor != null )
			xml.append( valor.toString().replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ) );
		for ( MbElement hijo : hijos )
			xml.append( hijo );
		return xml.append( "</" + nombre + ">" ).toString();
	}
}
