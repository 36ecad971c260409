/*
 * Connects to a remote CORBA recharge object and forwards phone-validation and bank-recharge
 * requests to it. The static block loads the "gpp" Registry. getInstance builds the singleton,
 * whose constructor sets up logging and then calls init. init builds an ORB from the configured
 * host, port and ORB class, and binds the remote object into the shared static rec. validaTelefone
 * and enviaTrx both lock the instance and call rec. main is a command-line check that validates
 * one phone.
 */
package net.tallatia.commbridge;

import com.brt.gpp.componentes.recarga.orb.recarga;
import com.brt.gpp.componentes.recarga.orb.recargaHelper;

import java.util.Properties;

import net.tallatia.log.Logging;
import net.tallatia.util.Registry;

import org.apache.log4j.Category;
import org.omg.CORBA.ORB;

public class GppConnBridgeClient
{
	private static GppConnBridgeClient instance = null;
	private static Registry config = null;
	
	private static Category log;
    /**
     * Shared remote stub used by both request methods; it stays null until a bind succeeds.
     */
    private static recarga rec = null;

	/**
	 * If the Registry cannot be loaded, the error is only printed and config stays null, so later
	 * calls to getProperty in init will fail.
	 */
	static
	{
		try
		{
			config = new Registry("gpp"); 
	    }
		catch (Exception e)
		{
                e.printStackTrace();
				System.out.println("ERRO na inicialização:" + e.getMessage());
		}
	}
	
	/**
	* Retorna uma referencia para essa classe.<br>
	* Implementacao do metodo Singleton
	* @return Referencia para Objeto GppConnBridgeClient
	*/
	public static synchronized GppConnBridgeClient getInstance() throws Throwable
	 {
		// A constructor that threw leaves instance unassigned and rec unset, so the next call runs
		// the whole ORB setup and bind again.
		if (instance == null || rec == null)
		  instance = new GppConnBridgeClient();

	    return instance;
	 }
	
     private GppConnBridgeClient() throws Throwable
     {
    	// log is static but assigned here, so it is usable only after the first getInstance
    	// reaches this line; main relies on this even in its catch block.
    	log = Logging.getLogging("logGppConnbridge", "logGppConnbridge.properties");
    	init();
     }

     public synchronized void init() throws Throwable
     {
         ORB orb = null;
         Properties props = null;

         log.info("HOST: " + config.getProperty("SERVER_IP"));
         log.info("PORTA: " + config.getProperty("PORTA"));
         log.info("ORB: " + config.getProperty("ORB"));

         props = new Properties();
         
         // These keys tell the VisiBroker agent lookup where to connect. The same configured class
         // is used for both the ORB and its singleton.
         props.put("vbroker.agent.port", config.getProperty("PORTA"));
         props.put("vbroker.agent.addr", config.getProperty("SERVER_IP"));
         props.put("org.omg.CORBA.ORBClass", config.getProperty("ORB"));
         props.put("org.omg.CORBA.ORBSingletonClass", config.getProperty("ORB"));

         log.info("Iniciando ORB..."); 
         // An empty argument array means only the properties above configure the ORB.
         orb = ORB.init(new String[0], props);

         // The object id is the COMPONENTE string encoded with the platform default charset.
         byte[] managerId = config.getProperty("COMPONENTE").getBytes();
         log.info("Binding ...");
         // rec is only replaced after a successful bind, and each init creates a new ORB;
         // a failed bind destroys that ORB, so a later retry does not leave it behind.
         try
         {
             rec = recargaHelper.bind(orb, config.getProperty("POA"), managerId);
         }
         catch (Throwable t)
         {
             orb.destroy();
             throw t;
         }

         log.info("Objeto remoto obtido."); 
     }

    /**
	* Veriifica se o telefone esta ativo na operadora
	* @param tel - numero do telefone
	* @param valor - valor da recarga
	* @param tipoTransacao - tipo da transacao, por exemplo: '00001'.
	* @return Se 0 esta ok, qualquer outro valor significa falha na validção.
	*/	
	public synchronized short validaTelefone(String tel, double valor, String tipoTransacao)
	    throws Exception
    {
    	// 100 is returned when the remote call throws, because the error is only logged here. The
    	// caller sees it as a failed validation like any other non-zero code.
    	short ret = 100;

    	try
    	{
    		log.info("[GppConnBridgeClient.validaTelefone()] - Telefone [" + tel + "]");
        	log.info("[GppConnBridgeClient.validaTelefone()] - Valor    [" + valor + "]");
        	log.info("[GppConnBridgeClient.validaTelefone()] - Tipo Transacao [" + tipoTransacao + "]");
            // The fourth argument is always the fixed channel code "BCO".
            ret = rec.consultaPreRecarga(tel, valor, tipoTransacao, "BCO");
    	}
    	catch (Throwable t)
    	{
    		log.error("[net.tallatia.gpp.GppConnBridgeClient.validaTelefone()] Erro:", t);
    	}
    	
    	return ret;
    }

	/**
	* Envia a transacao de recarga para o objeto remoto
	* @return Retorno da execucao da recarga
	*/	
	public synchronized short enviaTrx (String telefone, String tipoTransacao, String identificacaoRecarga,
										String nsuInstituicao, String codLoja, String tipoCredito,
										double valor, String dataHora, String dataHoraBanco, String dataContabil,
										String terminal, String tipoTerminal, String sistemaOrigem, String operador)
										throws Exception
	{
    	// Unlike validaTelefone, remote errors are not caught here and reach the caller, so this
    	// initial value is always overwritten on return.
    	short ret = 100;

		log.info("[GppConnBridgeClient.sendTrx()] - Telefone       [" + telefone + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - CodOrigem      [" + tipoTransacao + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - NSU            [" + identificacaoRecarga + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - NsuInstituicao [" + nsuInstituicao + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - CodLoja        [" + codLoja + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - TipoCredito    [" + tipoCredito + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - Valor          [" + String.valueOf(valor) + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - DataHora       [" + dataHora + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - DataHoraBanco  [" + dataHoraBanco + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - DataContabil   [" + dataContabil + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - IdTerminal     [" + terminal + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - TipoTerminal   [" + tipoTerminal + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - SistemaOrigem  [" + sistemaOrigem + "]");
		log.info("[GppConnBridgeClient.sendTrx()] - Operador       [" + operador + "]");

		ret = rec.executaRecargaBanco(telefone, tipoTransacao, 
	            identificacaoRecarga, nsuInstituicao, codLoja,
	            tipoCredito, valor, dataHora, dataHoraBanco,
	            dataContabil, terminal, tipoTerminal,
	            sistemaOrigem, operador);	    
    	
    	return ret;
    }

	
	/**
	 * Expects exactly three arguments: phone, value and transaction type. For example, "12345678
	 * 30.00 00001" validates phone 12345678 for 30.0.
	 */
	public static void main(String[] args)
       {
       short ret = 100;
       double valor = 0;
       GppConnBridgeClient gppConnBridge = null;
       
       try
       {
       	 gppConnBridge = GppConnBridgeClient.getInstance();

       	 // Arguments are echoed to stdout before the count check, so a wrong call still shows what
       	 // was received.
       	 for (int i = 0; i < args.length; i++)
       	        System.out.println(args[i]);

           if (args.length != 3)
           {
   			   log.info("\r\nNumero de paramentros errado.");
   			   log.info("Exemplo:");
   			   log.info("validaTel 12345678 30.00 00001");

        	   return;
           }

		   log.info("");
		   // A non-numeric value throws NumberFormatException, which the outer catch logs.
		   valor = Double.parseDouble(args[1]);

		   log.info("VALIDANDO TELEFONE [" + args[0] + "]  VALOR [" + valor + "] TIPO [" + args[2] + "] - INICIO v1.1");
		     ret = gppConnBridge.validaTelefone(args[0], valor, args[2]);
		     log.info("RETORNO [" + ret + "]");

		   // 0 means the phone was validated; 100 or any other code means it was not.
		   if (ret == 0)
			 log.info("** TELEFONE [" + args[0] + "] VALIDADO");
		   else
			 log.info("** TELEFONE [" + args[0] + "] NAO VALIDADO");

		   log.info("VALIDANDO TELEFONE [" + args[0] + "] - FIM");
		     
		   log.info("");
       }
       catch (Throwable t)
       {
    	   log.error("[net.tallatia.gpp.GppConnBridgeClient.main()] Erro:", t);
       }    	
     }      
}
