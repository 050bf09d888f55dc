/*
 * Enum of four priority levels, NORMAL 3 down to FASTEST 0.
 */
package engine;

/**
 * Priority levels.
 *
 */
public enum Priority {
	NORMAL(3), 
	
	UI(2), 
	
	GAME(1), 
	
	FASTEST(0);
	
	private final int value;
	private Priority(int value) {
		this.value = value;
	}
}
