/*
 * Exercises the static methods of Operaciones against a live database reached through JDBC,
 * checking both the status string each method returns and its effect. Before each test, limpiar
 * empties eight tables. The test then seeds rows with plain SQL, calls one method, and checks the
 * result in one of two ways: it reads back the first stored row with fila, or it renders the
 * MbElement tree to XML and counts regex matches with veces. Afterwards, cerrar closes the
 * connection.
 */
package sura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.broker.plugin.MbElement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*
 * Pruebas de Operaciones contra el stand-in de MINTPRO (stubs/mintpro.sql) en MariaDB.
 */
public class OperacionesTest {

	/**
	 * URL, user and password joined by "|", the single connection argument every Operaciones
	 * method takes; the error test changes only the last field to make the connection fail.
	 */
	private static final String PARMS_CON = "jdbc:mariadb://localhost:3306/MINTPRO|sura|sura";

	private Connection con;
	private Statement st;

	/**
	 * Runs before every test so each one sees only the rows it inserts itself; any new table a
	 * test seeds or reads must be added to the delete list below.
	 */
	@Before
	public void limpiar() throws SQLException {
		con = DriverManager.getConnection( "jdbc:mariadb://localhost:3306/MINTPRO", "sura", "sura" );
		st  = con.createStatement();
		for ( String tabla : new String[] { "ASIENTO", "SOCIEDAD", "TRANSACCION_CABECERA", "TRANSACCION_DETALLE",
				"RESPUESTA_UNICA", "CORREO", "CUENTA_BANCO", "IMPUESTO" } )
			st.executeUpdate( "DELETE FROM " + tabla );
	}

	/**
	 * Closing the connection also releases the statement created from it.
	 */
	@After
	public void cerrar() throws SQLException {
		con.close();
	}

	/* La primera fila de la consulta, con sus columnas separadas por "|"; null si no hay filas. */
	private String fila( String sql ) throws SQLException {
		ResultSet rs = st.executeQuery( sql );
		// An empty result gives null, so a test can assert that nothing was stored.
		if ( !rs.next() )
			return null;
		StringBuilder fila = new StringBuilder( rs.getString( 1 ) );
		// Columns start at 1 and the first is already in the builder, so the loop starts at 2; a
		// row T1,UU2,OB2 becomes "T1|UU2|OB2".
		for ( int i = 2; i <= rs.getMetaData().getColumnCount(); i++ )
			fila.append( "|" ).append( rs.getString( i ) );
		return fila.toString();
	}

	/* Cuantas veces aparece el patron en el XML del arbol. */
	private static int veces( String xml, String patron ) {
		// The pattern is a regex, which is why tests use classes like [12] or (CO|PE). The limit
		// -1 keeps trailing empty pieces, so a match at the very end still counts: "<a><a>" split
		// on "<a>" gives three pieces, and 3-1=2.
		return xml.split( patron, -1 ).length - 1;
	}

	/**
	 * A fresh root named Respuesta for each call, so earlier tests leave no children behind.
	 */
	private static MbElement[] respuesta() {
		return new MbElement[] { new MbElement( "Respuesta" ) };
	}

	@Test
	public void consultaAsientos() throws SQLException {
		st.executeUpdate( "INSERT INTO ASIENTO ( SAPU06, SAPSO5, SAPN15, SAPNU7, SAPFL3 ) VALUES "
				+ "( 'U1', 'S1', 'N1', '1', 'A' ), ( 'U1', 'S1', 'N1', '2', 'B' ), ( 'U1', 'S1', 'N2', '3', 'C' )" );
		MbElement[] message = respuesta();

		// Of the three seeded rows, only two match U1/S1/N1; the N2 row must be filtered out.
		assertEquals( "00|Consulta exitosa", Operaciones.consultaAsientos( PARMS_CON, "U1", "S1", "N1", "BIN", "BER", message ) );
		String xml = message[0].toString();
		// Row order is not asserted; each character class accepts either of the two matching rows.
		assertEquals( 2, veces( xml, "<Message>" ) );
		assertEquals( 2, veces( xml, "<SAPNU7>[12]</SAPNU7>" ) );
		assertEquals( 2, veces( xml, "<SAPFL3>[AB]</SAPFL3>" ) );
	}

	@Test
	public void consultaSociedad() throws SQLException {
		st.executeUpdate( "INSERT INTO SOCIEDAD VALUES ( '10', 'SURA' ), ( '11', 'OTRA' )" );

		// The name found and the status are joined by "*"; when the company is not found, the name
		// part is empty (see the "*01" case).
		assertEquals( "SURA*00|Consulta exitosa", Operaciones.consultaSociedad( PARMS_CON, "10", "", "BIN", "BER" ) );
	}

	@Test
	public void actualizarTransaccionCabecera() throws SQLException {
		st.executeUpdate( "INSERT INTO TRANSACCION_CABECERA VALUES ( 'T1', 'u', 'o', 1, 'f', 'h' )" );

		assertEquals( "00|Registro actualizado", Operaciones.actualizarTransaccionCabecera( PARMS_CON,
				"UU2", "OB2", "T1", "1234.56", "2026-12-10", "10:30", "BIN", "BER" ) );
		assertEquals( "T1|UU2|OB2|1234.56|2026-12-10|10:30", fila( "SELECT * FROM TRANSACCION_CABECERA" ) );
	}

	@Test
	public void crearTransaccionDetalle() throws SQLException {
		assertEquals( "00|Registro creado",
				Operaciones.crearTransaccionDetalle( PARMS_CON, "D1", "T1", "HOS", "IDR", "BIN", "BER" ) );
		assertEquals( "D1|T1|HOS|IDR", fila( "SELECT * FROM TRANSACCION_DETALLE" ) );
	}

	@Test
	public void crearRespuestaUnica() throws SQLException {
		assertEquals( "00|Registro creado", Operaciones.crearRespuestaUnica( PARMS_CON, "R1",
				"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n",
				"o", "p", "q", "r", "s", "t", "u", "BIN", "BER" ) );
		assertEquals( "R1|a|b|c|d|e|f|g|h|i|j|k|l|m|n|o|p|q|r|s|t|u", fila( "SELECT * FROM RESPUESTA_UNICA" ) );
	}

	@Test
	public void consultaCorreos() throws SQLException {
		st.executeUpdate( "INSERT INTO CORREO VALUES ( '7', 'a@sura.co' ), ( '7', 'b@sura.co' ), ( '8', 'c@sura.co' )" );
		MbElement[] message = respuesta();

		assertEquals( "00|Consulta exitosa", Operaciones.consultaCorreos( PARMS_CON, "7", "BIN", "BER", message ) );
		// The assertion fixes the order as b before a, the reverse of insertion order.
		assertEquals( "<Respuesta><Message><SAPC81>b@sura.co</SAPC81></Message>"
				+ "<Message><SAPC81>a@sura.co</SAPC81></Message></Respuesta>", message[0].toString() );
	}

	@Test
	public void consultaCuentaBanco() throws SQLException {
		st.executeUpdate( "INSERT INTO CUENTA_BANCO ( SAPUU5, SAPC29, SAPC09, SAPM12 ) VALUES "
				+ "( 'U5', 'C1', '1', 'A' ), ( 'U5', 'C1', '2', 'B' ), ( 'U5', 'C2', '3', 'C' )" );
		MbElement[] message = respuesta();

		assertEquals( "00|Consulta exitosa", Operaciones.consultaCuentaBanco( PARMS_CON, "U5", "C1", "BIN", "BER", message ) );
		String xml = message[0].toString();
		assertEquals( 2, veces( xml, "<Message>" ) );
		assertEquals( 2, veces( xml, "<SAPC09>[12]</SAPC09>" ) );
		assertEquals( 2, veces( xml, "<SAPM12>[AB]</SAPM12>" ) );
	}

	@Test
	public void consultaImpuestos() throws SQLException {
		st.executeUpdate( "INSERT INTO IMPUESTO ( SAPU19, SAPC50, SAPPA7, SAPOB7 ) VALUES "
				+ "( 'U9', 'C1', 'CO', 'A' ), ( 'U9', 'C1', 'PE', 'B' ), ( 'U8', 'C1', 'MX', 'C' )" );
		MbElement[] message = respuesta();

		assertEquals( "00|Consulta exitosa", Operaciones.consultaImpuestos( PARMS_CON, "U9", "C1", "BIN", "BER", message ) );
		String xml = message[0].toString();
		assertEquals( 2, veces( xml, "<Message>" ) );
		assertEquals( 2, veces( xml, "<SAPPA7>(CO|PE)</SAPPA7>" ) );
		assertEquals( 2, veces( xml, "<SAPOB7>[AB]</SAPOB7>" ) );
	}

	@Test
	public void erroresDeConexionYDatosDevuelvenNull() throws SQLException {
		st.executeUpdate( "INSERT INTO TRANSACCION_CABECERA VALUES ( 'T1', 'u', 'o', 1, 'f', 'h' )" );

		assertNull( Operaciones.consultaSociedad( "jdbc:mariadb://localhost:3306/MINTPRO|sura|mala", "10", "", "BIN", "BER" ) );
		// "mil" is not a number, so the update fails and returns null.
		assertNull( Operaciones.actualizarTransaccionCabecera( PARMS_CON, "UU2", "OB2", "T1", "mil", "f2", "h2", "BIN", "BER" ) );
		// The row is unchanged, which shows the failed call wrote nothing; the stored 1 reads back
		// as 1.00 because of the column's decimals.
		assertEquals( "T1|u|o|1.00|f|h", fila( "SELECT * FROM TRANSACCION_CABECERA" ) );
	}

	@Test
	public void sinRegistroDevuelve01() throws SQLException {
		// Seeding D1 makes the later create call hit an existing key.
		st.executeUpdate( "INSERT INTO TRANSACCION_DETALLE VALUES ( 'D1', 'T1', 'HOS', 'IDR' )" );
		MbElement[] message = respuesta();

		assertEquals( "01|No existen registros", Operaciones.consultaCorreos( PARMS_CON, "9", "BIN", "BER", message ) );
		// When there are no rows, the root is left with no children.
		assertEquals( "<Respuesta></Respuesta>", message[0].toString() );
		assertEquals( "*01|La sociedad no existe", Operaciones.consultaSociedad( PARMS_CON, "99", "", "BIN", "BER" ) );
		assertEquals( "01|La transaccion no existe", Operaciones.actualizarTransaccionCabecera( PARMS_CON,
				"UU2", "OB2", "T9", "1", "f", "h", "BIN", "BER" ) );
		assertEquals( "01|El registro ya existe",
				Operaciones.crearTransaccionDetalle( PARMS_CON, "D1", "T2", "OTRO", "OTRO", "BIN", "BER" ) );
		// The duplicate create did not overwrite the seeded row.
		assertEquals( "D1|T1|HOS|IDR", fila( "SELECT * FROM TRANSACCION_DETALLE" ) );
	}
}
