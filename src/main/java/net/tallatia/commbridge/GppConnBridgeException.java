/*
 * Bridge error type that extends Throwable and carries only a message.
 */
package net.tallatia.commbridge;

/** 
* Excecao do GppConnBridge
*/
public class GppConnBridgeException extends Throwable
{
	 public GppConnBridgeException(String message)
	 {
	   super(message);
	 }
}
