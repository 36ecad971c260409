package net.tallatia.log;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
* Configura o log4j a partir de um arquivo do classpath
*/
public class Logging
{
	public static Category getLogging(String nome, String arquivo)
	{
		PropertyConfigurator.configure(Logging.class.getResource("/" + arquivo));
		return Logger.getLogger(nome);
	}
}
