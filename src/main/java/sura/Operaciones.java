/*
 * Static helpers that each open their own JDBC connection to an IBM i database and call one stored
 * procedure in the MINTPRO schema. Each returns the procedure's VARCHAR out-parameters joined into
 * one status string. The URL, user and password arrive packed in one pipe-separated string, which
 * is split on every call. Methods that take an MbElement array also turn each result-set row into
 * a "Message" element under message[0], with one child per column. The methods share no state, so
 * they can be called in any order. On a failure inside the try they print a stack trace and return
 * null, or the status string if it was already built.
 */
package sura;

import com.ibm.broker.plugin.MbElement;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Has no fields. Every method is static and opens and closes its own connection, so no instance is
 * needed and calls do not depend on one another.
 */
public class Operaciones {

	/**
	 * Calls PSAP0216 with SAPU06, SAPSO5 and SAPN15 as inputs and returns outputs 4 and 5 as
	 * "out4|out5". For each row of the procedure's result set it adds one "Message" element with
	 * 52 named children under message[0].
	 */
	public static String consultaAsientos( String parmsCon, String SAPU06,String SAPSO5,String SAPN15,String SAPBIN,String SAPBER, MbElement[] message ) {
		
		// parmsCon must hold at least three pipe-separated fields, URL|user|password;
		// "url|usr|pwd" gives parms[0]="url", parms[1]="usr" and parms[2]="pwd". The pipe is
		// escaped because split takes a regular expression, and split drops trailing empty fields,
		// so "url|usr|" also has only two. With fewer than three, ArrayIndexOutOfBoundsException
		// is thrown here, outside the try, so it reaches the caller instead of being printed.
		String[] parms = parmsCon.split("\\|");
		String conParameter = parms[0];
		String user         = parms[1];
		String pass         = parms[2];
	
    	// Stays null unless the call gets as far as reading the out-parameters, so null is what
    	// the caller sees on most failures.
    	String resultado = null;
    	Connection con = null;
    	CallableStatement cs = null;
    	ResultSet    rs = null;
		try {
			// Loads the IBM i JDBC driver class so DriverManager can resolve the connection URL.
			// If the class is absent, ClassNotFoundException goes to the catch below and null is
			// returned.
			Class.forName("com.ibm.as400.access.AS400JDBCDriver");
			
			// Only the URL and user are written to standard output; the password is not printed.
			System.out.println("consultaAsientos-------------conParameter->" + conParameter);
			System.out.println("consultaAsientos-------------user->"         + user);
						
			// A fresh connection is opened on every call and closed before returning; nothing is
			// pooled or reused between calls.
			con = DriverManager.getConnection(conParameter, user, pass);
						
			// Markers 1–3 are inputs and 4–5 are outputs, so the count and order here must match
			// the procedure's parameter list.
			cs= con.prepareCall("CALL MINTPRO.PSAP0216(?,?,?,?,?)");
			
			cs.setString(1,SAPU06);                 
			cs.setString(2,SAPSO5);  
			cs.setString(3,SAPN15);
			                                                         			 		 		                
			 // Out-parameters must be registered before execution, or getString(4) and
			 // getString(5) below cannot be read.
			 cs.registerOutParameter( 4, java.sql.Types.VARCHAR );
			 cs.registerOutParameter( 5, java.sql.Types.VARCHAR );
			
			// The rows read in the loop below come from the result set returned by this call.
			rs = cs.executeQuery(); 
		
			
			// Joins the two outputs with a pipe: "A" and "B" give "A|B", and a NULL output is
			// concatenated as the text "null", so "A" and NULL give "A|null". The value is set
			// before the rows are read, so a failure inside the loop still returns it.
			resultado = cs.getString(4) + "|" + cs.getString(5);
			System.out.println("consultaAsientos-------------resultado->" + resultado);
			
			
			// With zero rows the body never runs, message[0] is left unchanged, and the status
			// string is still returned.
			while (rs.next()) {
				// Each row's new "Message" becomes the first child of message[0], so rows end up
				// in reverse order: rows r1 then r2 yield Message(r2) before Message(r1). A null
				// array or a null message[0] throws NullPointerException, which the catch below
				// handles.
				MbElement root = message[0].createElementAsFirstChild(MbElement.TYPE_NAME,"Message",null);
								
				// Each child takes its name and value from the column of the same name, and SQL
				// NULL gives a null value. A column missing from the result set throws
				// SQLException, which leaves the children added so far in the tree.
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPNU7", rs.getString("SAPNU7"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPI14", rs.getString("SAPI14"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPTI4", rs.getString("SAPTI4"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCL2", rs.getString("SAPCL2"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPIMP", rs.getString("SAPIMP"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPTE1", rs.getString("SAPTE1"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPASI", rs.getString("SAPASI"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPRE3", rs.getString("SAPRE3"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPRE4", rs.getString("SAPRE4"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPR04", rs.getString("SAPR04"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPIND", rs.getString("SAPIND"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPTI5", rs.getString("SAPTI5"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPOBJ", rs.getString("SAPOBJ"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPFE3", rs.getString("SAPFE3"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCON", rs.getString("SAPCON"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPVIA", rs.getString("SAPVIA"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPMO8", rs.getString("SAPMO8"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC33", rs.getString("SAPC33"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCOD", rs.getString("SAPCOD"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCU1", rs.getString("SAPCU1"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPIM1", rs.getString("SAPIM1"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPDIA", rs.getString("SAPDIA"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPPOR", rs.getString("SAPPOR"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPDI1", rs.getString("SAPDI1"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPPO1", rs.getString("SAPPO1"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPIPS", rs.getString("SAPIPS"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPGRU", rs.getString("SAPGRU"));				
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPGR6", rs.getString("SAPGR6"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPT01", rs.getString("SAPT01"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPNU8", rs.getString("SAPNU8"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPT20", rs.getString("SAPT20"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPIN5", rs.getString("SAPIN5"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPBAS", rs.getString("SAPBAS"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPTR2", rs.getString("SAPTR2"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPNO6", rs.getString("SAPNO6"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPNO7", rs.getString("SAPNO7"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPDIR", rs.getString("SAPDIR"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPPO2", rs.getString("SAPPO2"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPPA1", rs.getString("SAPPA1"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPNU9", rs.getString("SAPNU9"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPT02", rs.getString("SAPT02"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCO1", rs.getString("SAPCO1"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCU3", rs.getString("SAPCU3"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCL3", rs.getString("SAPCL3"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPPE8", rs.getString("SAPPE8"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPFE4", rs.getString("SAPFE4"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPR05", rs.getString("SAPR05"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCUE", rs.getString("SAPCUE"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPI16", rs.getString("SAPI16"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPG05", rs.getString("SAPG05"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPT52", rs.getString("SAPT52"));
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPFL3", rs.getString("SAPFL3"));												
				}
			
			
			
			
			// This is the normal-path close. The finally block still runs afterwards and closes
			// the same objects again, which JDBC treats as a no-op on closed objects.
			cs.close();
			rs.close();
			con.close();
	
		} catch (Exception ex) {
			// Any exception, checked or unchecked, ends here with only a stack trace. The method
			// then returns resultado as it stood: null if the failure came before the
			// out-parameters were read.
			ex.printStackTrace();			
		} finally {
            // Each resource is closed in its own try, so a failure while closing one still lets
            // the others close. A reference is still null if the try failed before creating it.
            if ( cs != null ) {
                try {
                	cs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                cs = null;
            }
            if ( rs != null ) {
                try {
                    rs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                rs = null;
            }
            // con is null when getConnection failed, and the check keeps the finally block from
            // throwing in that case.
            try {
                if ( con != null )
                    con.close();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }

		// The built Message elements reach the caller only through message[0], not through this
		// return value.
		return resultado;
	}

	/**
	 * Calls PSAP0231 with SAPID2 as its only input and reads three VARCHAR outputs. No result set
	 * is read and no message tree is built. Connection handling and the null-on-failure rule are
	 * the same as in consultaAsientos.
	 */
	public static String consultaSociedad( String parmsCon, String SAPID2,
			String SAPSO9, String SAPBIN, String SAPBER ) {
		
	    // Uses the same three-field layout as consultaAsientos; fewer fields throw here, before
	    // the try.
	    String[] parms = parmsCon.split("\\|");
	    String conParameter = parms[0];
	    String user         = parms[1];
	    String pass         = parms[2];		
		
    	String resultado = null;
    	Connection con = null;
    	CallableStatement cs = null;
		try {
			Class.forName("com.ibm.as400.access.AS400JDBCDriver");
			
			System.out.println("consultaSociedad-------------conParameter->" + conParameter);
			System.out.println("consultaSociedad-------------user->"         + user);
						
			con = DriverManager.getConnection(conParameter, user, pass);
						
			// There are four markers: position 1 is the input and 2–4 are outputs.
			cs= con.prepareCall("CALL MINTPRO.PSAP0231(?,?,?,?)");
		
			cs.setString(1,SAPID2);                 
			                                                         			 		 		                
			 cs.registerOutParameter( 2, java.sql.Types.VARCHAR );
			 cs.registerOutParameter( 3, java.sql.Types.VARCHAR );
			 cs.registerOutParameter( 4, java.sql.Types.VARCHAR );
			 
			 // execute runs the call without requiring a result set, since only out-parameters are
			 // read afterwards.
			 cs.execute(); 
									
			// Uses two separators: outputs 2 and 3 are joined by "*" and output 4 follows a pipe,
			// so "A", "B", "C" give "A*B|C". A caller splitting on the pipe gets "A*B" as the
			// first field.
			resultado = cs.getString(2) + "*" + cs.getString(3)+ "|" + cs.getString(4);
			System.out.println("consultaSociedad-------------resultado->" + resultado);
			

			cs.close();
			con.close();
	
		} catch (Exception ex) {
			ex.printStackTrace();			
		} finally {
            if ( cs != null ) {
                try {
                	cs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                cs = null;
            }
            try {
                if ( con != null )
                    con.close();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }

		return resultado;

	}

	/**
	 * Calls PSAP0202 with six inputs, the fourth passed as a decimal, and returns outputs 7 and 8
	 * as "out7|out8". The call runs through executeUpdate and no rows are read.
	 */
	public static String actualizarTransaccionCabecera( String parmsCon, String SAPUU2, String SAPOB2,
			String SAPID4, String SAPN50, String SAPF47, String SAPH15,	String SAPBIN, String SAPBER ) {
		
		String[] parms = parmsCon.split("\\|");
	    String conParameter = parms[0];
	    String user         = parms[1];
	    String pass         = parms[2];
		
    	String resultado = null;
    	Connection con = null;
    	CallableStatement cs = null;
		try {
			Class.forName("com.ibm.as400.access.AS400JDBCDriver");
			
			System.out.println("actualizarTransaccionCabecera-------------conParameter->" + conParameter);
			System.out.println("actualizarTransaccionCabecera-------------user->"         + user);
						
			con = DriverManager.getConnection(conParameter, user, pass);
						
			// There are eight markers: 1–6 are inputs and 7–8 are outputs.
			cs= con.prepareCall("CALL MINTPRO.PSAP0202(?,?,?,?,?,?,?,?)");
		
			cs.setString(1,SAPUU2);            
			cs.setString(2,SAPOB2);
			cs.setString(3,SAPID4);  
			// SAPN50 is parsed into a BigDecimal, so "12.50" gives 12.50 with scale 2. A
			// non-numeric string throws NumberFormatException and null throws
			// NullPointerException. Both are caught below, so the procedure is not called and null
			// is returned.
			cs.setBigDecimal(4,new BigDecimal(SAPN50));
			cs.setString(5,SAPF47);
			cs.setString(6,SAPH15);
			                                                         			 		 		                
			 cs.registerOutParameter( 7, java.sql.Types.VARCHAR );
			 cs.registerOutParameter( 8, java.sql.Types.VARCHAR );
			 
			// executeUpdate runs the call. Its update count is discarded, and the outcome comes
			// from the out-parameters alone.
			cs.executeUpdate( ); 
									
			// This line is reached only after executeUpdate returns, so a failed call leaves
			// resultado null.
			resultado = cs.getString(7) + "|" + cs.getString(8);
			System.out.println("actualizarTransaccionCabecera-------------resultado->" + resultado);
			

			cs.close();
			con.close();
	
		} catch (Exception ex) {
			ex.printStackTrace();			
		} finally {
            if ( cs != null ) {
                try {
                	cs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                cs = null;
            }
            try {
                if ( con != null )
                    con.close();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }

		return resultado;

	}
	
	/**
	 * Calls PSAP0203 with four string inputs and returns outputs 5 and 6 as "out5|out6".
	 * Connection, logging and failure handling follow the other methods.
	 */
	public static String crearTransaccionDetalle( String parmsCon, String SAPU10, String SAPID5,
			String SAPHOS, String SAPIDR, String SAPBIN, String SAPBER ) {
	
		String[] parms = parmsCon.split("\\|");
	    String conParameter = parms[0];
	    String user         = parms[1];
	    String pass         = parms[2];
	
		
    	String resultado = null;
    	Connection con = null;
    	CallableStatement cs = null;
		try {
			Class.forName("com.ibm.as400.access.AS400JDBCDriver");
			
			System.out.println("crearTransaccionDetalle-------------conParameter->" + conParameter);
			System.out.println("crearTransaccionDetalle-------------user->"         + user);
						
			con = DriverManager.getConnection(conParameter, user, pass);
						
			// There are six markers: 1–4 are inputs and 5–6 are outputs.
			cs= con.prepareCall("CALL MINTPRO.PSAP0203(?,?,?,?,?,?)");
		
			cs.setString(1,SAPU10);            
			cs.setString(2,SAPID5);
			cs.setString(3,SAPHOS);  
			cs.setString(4,SAPIDR);
			                                                         			 		 		                
			 cs.registerOutParameter( 5, java.sql.Types.VARCHAR );
			 cs.registerOutParameter( 6, java.sql.Types.VARCHAR );
			 
			cs.executeUpdate( ); 
									
			// If executeUpdate throws, this assignment is skipped and the method returns null.
			resultado = cs.getString(5) + "|" + cs.getString(6);
			System.out.println("crearTransaccionDetalle-------------resultado->" + resultado);
			

			cs.close();
			con.close();
	
		} catch (Exception ex) {
			ex.printStackTrace();			
		} finally {
            if ( cs != null ) {
                try {
                	cs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                cs = null;
            }
            try {
                if ( con != null )
                    con.close();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }

		return resultado;

	}

	/**
	 * Calls PSAP0209 with 22 string inputs, from SAPUU3 through SAPT44 in parameter-list order,
	 * and returns outputs 23 and 24 as "out23|out24".
	 */
	public static String crearRespuestaUnica( String parmsCon, String SAPUU3, String SAPI11, String SAPU30,
			String SAPN08, String SAPES4, String SAPCL4, String SAPT07, String SAPC15, String SAPD03, 
			String SAPDET, String SAPDCN, String SAPDC1, String SAPDCS, String SAPDCE, String SAPDCP, 
			String SAPTER, String SAPT39, String SAPT40, String SAPT41, String SAPT42, 
			String SAPT43, String SAPT44, String SAPBIN, String SAPBER ) {
		
		String[] parms = parmsCon.split("\\|");
        String conParameter = parms[0];
        String user         = parms[1];
        String pass         = parms[2];
		
    	String resultado = null;
    	Connection con = null;
    	CallableStatement cs = null;
		try {
			Class.forName("com.ibm.as400.access.AS400JDBCDriver");
			
			System.out.println("crearRespuestaUnica-------------conParameter->" + conParameter);
			System.out.println("crearRespuestaUnica-------------user->"         + user);
						
			con = DriverManager.getConnection(conParameter, user, pass);
						
			// There are 24 markers: 22 inputs followed by 2 outputs. Adding an input shifts both
			// output indexes here, in the registrations and in the getString calls below.
			cs= con.prepareCall("CALL MINTPRO.PSAP0209(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		
			// Input positions follow the parameter list one to one. Every value is a String, so
			// swapping two arguments would compile and send values to the wrong procedure
			// parameters.
			cs.setString( 1,SAPUU3);                 
			cs.setString( 2,SAPI11);                 
			cs.setString( 3,SAPU30);                 
			cs.setString( 4,SAPN08);                 
			cs.setString( 5,SAPES4);                 
			cs.setString( 6,SAPCL4);                 
			cs.setString( 7,SAPT07);                 
			cs.setString( 8,SAPC15);                 
			cs.setString( 9,SAPD03);                 
			cs.setString(10,SAPDET);                 
			cs.setString(11,SAPDCN);                 
			cs.setString(12,SAPDC1);                 
			cs.setString(13,SAPDCS);                 
			cs.setString(14,SAPDCE);                 
			cs.setString(15,SAPDCP);                 
			cs.setString(16,SAPTER);                 			                
			cs.setString(17,SAPT39);                 
			cs.setString(18,SAPT40);                 
			cs.setString(19,SAPT41);                 
			cs.setString(20,SAPT42);                 
			cs.setString(21,SAPT43);                 
			cs.setString(22,SAPT44);                	
			 
			// The output indexes come straight after the 22 inputs and must match the getString
			// calls below.
			cs.registerOutParameter( 23, java.sql.Types.VARCHAR );
			cs.registerOutParameter( 24, java.sql.Types.VARCHAR );

			cs.executeUpdate(); 
									
			// Reads outputs 23 and 24, so "A" and "B" give "A|B".
			resultado = cs.getString(23) + "|" + cs.getString(24);
			System.out.println("crearRespuestaUnica-------------resultado->" + resultado);
			

			cs.close();
			con.close();
	
		} catch (Exception ex) {
			ex.printStackTrace();			
		} finally {
            if ( cs != null ) {
                try {
                	cs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                cs = null;
            }
            try {
                if ( con != null )
                    con.close();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }

		return resultado;

	}

	/**
	 * Calls PSAP0224 with SAPI20 and returns outputs 2 and 3 as "out2|out3". For each row it adds
	 * one "Message" element under message[0] holding only the SAPC81 column.
	 */
	public static String consultaCorreos( String parmsCon, String SAPI20, String SAPBIN, String SAPBER,
										  MbElement[] message  ) {
		
		String[] parms = parmsCon.split("\\|");
	    String conParameter = parms[0];
	    String user         = parms[1];
	    String pass         = parms[2];

	    String resultado = null;
    	Connection con = null;
    	CallableStatement cs = null;
    	ResultSet    rs = null;
		try {
			Class.forName("com.ibm.as400.access.AS400JDBCDriver");
			
			System.out.println("consultaCorreos-------------conParameter->" + conParameter);
			System.out.println("consultaCorreos-------------user->"         + user);
						
			con = DriverManager.getConnection(conParameter, user, pass);
						
			cs= con.prepareCall("CALL MINTPRO.PSAP0224(?,?,?)");
								
			cs.setString(1,SAPI20);                 
			
			 cs.registerOutParameter( 2, java.sql.Types.VARCHAR );
			 cs.registerOutParameter( 3, java.sql.Types.VARCHAR );
			
			// The status is read before the rows are iterated, as in consultaAsientos, so a
			// failure while building elements still returns it.
			rs = cs.executeQuery();
				
			resultado = cs.getString(2) + "|" + cs.getString(3);
			System.out.println("consultaCorreos-------------resultado->" + resultado);

			while (rs.next()) {
				// Each new element is inserted as the first child, so three rows produce Message
				// elements ordered third, second, first.
				MbElement root = message[0].createElementAsFirstChild(MbElement.TYPE_NAME,"Message",null);
								
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC81",  rs.getString( "SAPC81" ) );
				}
			
			// rs stays open until here, while the rows are read. The finally block repeats these
			// closes on every path.
			cs.close();
			rs.close();
			con.close();
	
		} catch (Exception ex) {
			ex.printStackTrace();			
		} finally {
            if ( cs != null ) {
                try {
                	cs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                cs = null;
            }
            if ( rs != null ) {
                try {
                    rs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                rs = null;
            }
            try {
                if ( con != null )
                    con.close();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }
		
		return resultado;
	}

	/**
	 * Calls PSAP0219 with SAPUU5 and SAPC29 and returns outputs 3 and 4 pipe-joined. Each result
	 * row becomes a "Message" element with 14 named children.
	 */
	public static String consultaCuentaBanco( String parmsCon, String SAPUU5, String SAPC29, String SAPBIN, String SAPBER,
											  MbElement[] message  ) {
		
		String[] parms = parmsCon.split("\\|");
	    String conParameter = parms[0];
	    String user         = parms[1];
	    String pass         = parms[2];

	    String resultado = null;
    	Connection con = null;
    	CallableStatement cs = null;
    	ResultSet    rs = null;
		try {
			Class.forName("com.ibm.as400.access.AS400JDBCDriver");
			
			System.out.println("consultaCuentaBanco-------------conParameter->" + conParameter);
			System.out.println("consultaCuentaBanco-------------user->"         + user);
						
			con = DriverManager.getConnection(conParameter, user, pass);
						
			// There are four markers: 1–2 are inputs and 3–4 are outputs.
			cs= con.prepareCall("CALL MINTPRO.PSAP0219(?,?,?,?)");
		
			cs.setString(1,SAPUU5);                 
			cs.setString(2,SAPC29);                 
			 		 		
			 cs.registerOutParameter( 3, java.sql.Types.VARCHAR );
			 cs.registerOutParameter( 4, java.sql.Types.VARCHAR );
			
			rs = cs.executeQuery();
				
			resultado = cs.getString(3) + "|" + cs.getString(4);
			System.out.println("consultaCuentaBanco-------------resultado->" + resultado);

			while (rs.next()) {
				MbElement root = message[0].createElementAsFirstChild(MbElement.TYPE_NAME,"Message",null);
								
				// Element names equal column names. If a column is absent from the result set,
				// getString throws; the exception is caught below, and rows already added stay in
				// message[0].
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC09",  rs.getString( "SAPC09" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC10",  rs.getString( "SAPC10" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCU5",  rs.getString( "SAPCU5" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPTIT",  rs.getString( "SAPTIT" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC11",  rs.getString( "SAPC11" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPR16",  rs.getString( "SAPR16" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC12",  rs.getString( "SAPC12" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC13",  rs.getString( "SAPC13" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC14",  rs.getString( "SAPC14" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPOB5",  rs.getString( "SAPOB5" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC34",  rs.getString( "SAPC34" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPC35",  rs.getString( "SAPC35" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCTA",  rs.getString( "SAPCTA" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPM12",  rs.getString( "SAPM12" ) );				
				}
			
			cs.close();
			rs.close();
			con.close();
	
		} catch (Exception ex) {
			ex.printStackTrace();			
		} finally {
            if ( cs != null ) {
                try {
                	cs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                cs = null;
            }
            if ( rs != null ) {
                try {
                    rs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                rs = null;
            }
            try {
                if ( con != null )
                    con.close();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }
		
		return resultado;
	}

	/**
	 * Calls PSAP0220 with SAPU19 and SAPC50 and returns outputs 3 and 4 pipe-joined. Each row
	 * becomes a "Message" element with six named children.
	 */
	public static String consultaImpuestos( String parmsCon, String SAPU19, String SAPC50, String SAPBIN, String SAPBER,
			 								MbElement[] message  ) {
		
		String[] parms = parmsCon.split("\\|");
	    String conParameter = parms[0];
	    String user         = parms[1];
	    String pass         = parms[2];

	    String resultado = null;
    	Connection con = null;
    	CallableStatement cs = null;
    	ResultSet    rs = null;
		try {
			Class.forName("com.ibm.as400.access.AS400JDBCDriver");
			
			System.out.println("consultaImpuestos-------------conParameter->" + conParameter);
			System.out.println("consultaImpuestos-------------user->"         + user);
						
			con = DriverManager.getConnection(conParameter, user, pass);
						
			// There are four markers: 1–2 are inputs and 3–4 are outputs, the same layout as
			// consultaCuentaBanco.
			cs= con.prepareCall("CALL MINTPRO.PSAP0220(?,?,?,?)");
		
			cs.setString(1,SAPU19);                 
			cs.setString(2,SAPC50);                 
			 			
			 cs.registerOutParameter( 3, java.sql.Types.VARCHAR );
			 cs.registerOutParameter( 4, java.sql.Types.VARCHAR );
			
			rs = cs.executeQuery();
				
			resultado = cs.getString(3) + "|" + cs.getString(4);
			System.out.println("consultaImpuestos-------------resultado->" + resultado);

			while (rs.next()) {
				// As in the other query methods, each row's element goes first, so message[0]
				// lists the rows last to first.
				MbElement root = message[0].createElementAsFirstChild(MbElement.TYPE_NAME,"Message",null);
								
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPPA7",  rs.getString( "SAPPA7" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPT26",  rs.getString( "SAPT26" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPIN8",  rs.getString( "SAPIN8" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPIN9",  rs.getString( "SAPIN9" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPCA5",  rs.getString( "SAPCA5" ) );
				root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SAPOB7",  rs.getString( "SAPOB7" ) );
				}
			
			cs.close();
			rs.close();
			con.close();
	
		} catch (Exception ex) {
			ex.printStackTrace();			
		} finally {
            if ( cs != null ) {
                try {
                	cs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                cs = null;
            }
            if ( rs != null ) {
                try {
                    rs.close();
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
                rs = null;
            }
            try {
                if ( con != null )
                    con.close();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }
		
		// Returns null on a failure before the outputs were read; otherwise "out3|out4", with any
		// rows already placed in message[0].
		return resultado;
	}



}
