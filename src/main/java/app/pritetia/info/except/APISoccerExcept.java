/*
 * Exception that carries its own message; getMessage falls back to the superclass message when
 * that text is null or empty.
 */
package app.pritetia.info.except;

public class APISoccerExcept extends Exception{

	private String msg;

	public APISoccerExcept(String string) {
		this.msg = string;
	}

	public APISoccerExcept() {
		this.msg = "Generic API error"; 
	}
	
	@Override
	public String getMessage() {
		return this.msg != null && this.msg.length() > 0 ? 
					this.msg : super.getMessage();
	}
}
