/*
 * Loads the classpath-root resource <nome>.properties at construction and serves key lookups from
 * memory.
 */
package net.tallatia.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
* Configuracao lida do arquivo <nome>.properties do classpath
*/
public class Registry
{
	private Properties props = new Properties();

	public Registry(String nome) throws IOException
	{
		try (InputStream in = Registry.class.getResourceAsStream("/" + nome + ".properties"))
		{
			// getResourceAsStream gives null for a missing resource, so this reports the file name
			// instead.
			if (in == null)
				throw new IOException("Configuracao [" + nome + ".properties] nao encontrada");

			props.load(in);
		}
	}

	public String getProperty(String chave)
	{
		return props.getProperty(chave);
	}
}
