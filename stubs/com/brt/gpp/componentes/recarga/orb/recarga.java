package com.brt.gpp.componentes.recarga.orb;

/**
* STAND-IN do objeto remoto do servidor de recarga (plataforma de pre-pago, nao reconstruida aqui):
* apenas as duas chamadas que o GppConnBridgeClient faz.
*/
public interface recarga
{
	short consultaPreRecarga(String telefone, double valor, String tipoTransacao, String sistemaOrigem);

	short executaRecargaBanco(String telefone, String tipoTransacao, String identificacaoRecarga,
								String nsuInstituicao, String codLoja, String tipoCredito,
								double valor, String dataHora, String dataHoraBanco, String dataContabil,
								String terminal, String tipoTerminal, String sistemaOrigem, String operador);
}
