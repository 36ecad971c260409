package com.brt.gpp.componentes.recarga.orb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.omg.CORBA.ORB;

/**
* STAND-IN do servidor de recarga (plataforma de pre-pago, nao reconstruida aqui): bind responde com
* um objeto neste processo que trabalha sobre as linhas ativas listadas em stubs/linhasAtivas.txt.
* Codigos: 0 ok, 1 linha nao listada, 2 valor nao maior que zero, 3 recarga ja executada.
*/
public class recargaHelper
{
	// Identificacoes de recarga ja executadas neste processo
	private static final Set<String> recargasExecutadas = ConcurrentHashMap.newKeySet();

	public static recarga bind(ORB orb, String poa, byte[] id) throws IOException
	{
		Set<String> linhasAtivas;

		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				recargaHelper.class.getResourceAsStream("/linhasAtivas.txt"))))
		{
			linhasAtivas = in.lines().map(String::trim).collect(Collectors.toUnmodifiableSet());
		}

		return new recarga()
		{
			public short consultaPreRecarga(String telefone, double valor, String tipoTransacao, String sistemaOrigem)
			{
				if (!linhasAtivas.contains(telefone))
					return 1;

				return (short) (valor > 0 ? 0 : 2);
			}

			public short executaRecargaBanco(String telefone, String tipoTransacao, String identificacaoRecarga,
											String nsuInstituicao, String codLoja, String tipoCredito,
											double valor, String dataHora, String dataHoraBanco, String dataContabil,
											String terminal, String tipoTerminal, String sistemaOrigem, String operador)
			{
				short ret = consultaPreRecarga(telefone, valor, tipoTransacao, sistemaOrigem);

				if (ret != 0)
					return ret;

				return (short) (recargasExecutadas.add(identificacaoRecarga) ? 0 : 3);
			}
		};
	}
}
