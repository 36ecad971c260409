/*
 * Exercises the client singleton through main, validaTelefone and enviaTrx: one shared instance is
 * built once for the class, an appender writing to a StringWriter captures the logger named
 * logGppConnbridge, and each test clears that buffer before checking logged text or returned
 * codes.
 */
package net.tallatia.commbridge;

import static org.junit.Assert.*;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
* Testes do GppConnBridgeClient com a configuracao gpp, o ORB JacORB e o stand-in de stubs/
*/
public class GppConnBridgeClientTest
{
	private static GppConnBridgeClient cliente;
	/**
	 * Static and shared by every test; limpaLog empties it so each test sees only its own output.
	 */
	private static StringWriter log = new StringWriter();

	@BeforeClass
	public static void conecta() throws Throwable
	{
		// O appender entra depois de getInstance, que configura o log4j
		cliente = GppConnBridgeClient.getInstance();
		Logger.getLogger("logGppConnbridge").addAppender(new WriterAppender(new SimpleLayout(), log));
	}

	@Before
	public void limpaLog()
	{
		log.getBuffer().setLength(0);
	}

	@Test
	public void mainValidaTelefoneELogaOResultado()
	{
		GppConnBridgeClient.main(new String[] {"12345678", "30.00", "00001"});
		assertTrue(log.toString().contains("RETORNO [0]"));
		assertTrue(log.toString().contains("** TELEFONE [12345678] VALIDADO"));

		GppConnBridgeClient.main(new String[] {"99999999", "30.00", "00001"});
		assertTrue(log.toString().contains("** TELEFONE [99999999] NAO VALIDADO"));

		// With only two arguments, the logged call is expected to carry 00001 as the third value.
		GppConnBridgeClient.main(new String[] {"12345678", "30.00"});
		assertTrue(log.toString().contains("validaTel 12345678 30.00 00001"));

		GppConnBridgeClient.main(new String[] {"12345678", "trinta", "00001"});
		// A non-numeric amount must end up in the log rather than escape main.
		assertTrue(log.toString().contains("NumberFormatException"));
	}

	@Test
	public void getInstanceDevolveAMesmaInstancia() throws Throwable
	{
		assertSame(cliente, GppConnBridgeClient.getInstance());
	}

	@Test
	public void validaTelefoneDevolveOCodigoDoServidorOu100() throws Exception
	{
		assertEquals(0, cliente.validaTelefone("12345678", 30.0, "00001"));
		assertEquals(1, cliente.validaTelefone("99999999", 30.0, "00001"));
		// A null phone yields 100 instead of an exception.
		assertEquals(100, cliente.validaTelefone(null, 30.0, "00001"));
	}

	@Test
	public void enviaTrxDevolveOCodigoDoServidorEPassaAExcecao() throws Exception
	{
		assertEquals(0, enviaTrx("6133334444", "NSU-1"));

		try
		{
			// Here a null phone must surface as NullPointerException to the caller.
			enviaTrx(null, "NSU-2");
			fail("a excecao da chamada remota deve chegar ao chamador");
		}
		catch (NullPointerException e)
		{
		}
	}

	private short enviaTrx(String telefone, String identificacaoRecarga) throws Exception
	{
		return cliente.enviaTrx(telefone, "00001", identificacaoRecarga, "123", "LOJA1", "01", 30.0,
			"20261218101500", "20261218101500", "20261218", "T1", "POS", "BCO", "operador");
	}
}
