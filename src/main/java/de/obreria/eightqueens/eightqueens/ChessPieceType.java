/*
 * Defines six chess piece kinds, each with a unique integer code from 0 to 5, a name and a German
 * description, and maps codes back to constants through a lazily built map. EightQueens stores
 * Queen's code in its solution arrays and MainActivity compares board cells against it.
 */
package de.obreria.eightqueens.eightqueens;

import java.util.HashMap;
import java.util.Map;

public enum ChessPieceType {
    King   ("King",   0, 999, "", "König"),
	Queen  ("Queen",  1,   9, "", "Dame"),
	Rook   ("Rook",   2,   5, "", "Turm"),
	Bishop ("Bishop", 3,   3, "", "Läufer"),
	Knight ("Knight", 4,   2, "", "Springer"),
	Pawn   ("Pawn",   5,   1, "", "Bauer");

	private String name;
	private String character;
	private final int value;
	private String description;

    /**
     * The third argument is accepted but not stored; label is kept as character.
     */
    ChessPieceType(String name, int value, int x, String label, String description) {
        setName(name);
        this.value = value;
		setCharacter(label);
		setDescription(description);
    }
	
	public static ChessPieceType fromValue(int value) {
        return getStatus(value);
    }
	
    private static Map<Integer, ChessPieceType> codeToStatusMap;

    public static ChessPieceType getStatus(int i) {
        // Built on the first lookup, and built again if setCodeToStatusMap has set it to null.
        if (codeToStatusMap == null) {
            initMapping();
        }
        // Unknown codes such as 7 give null rather than an exception.
        return codeToStatusMap.containsKey(i) ? codeToStatusMap.get(i) : null;
    }

    private static void initMapping() {
        codeToStatusMap = new HashMap<Integer, ChessPieceType>();
        for (ChessPieceType s : values()) {
            codeToStatusMap.put(s.value, s);
        }
    }
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ChessPieceType");
        // Uses the constant's name() rather than the name field; for every constant both hold the
        // same text.
        sb.append("{name='").append(this.name()).append('\'');
        sb.append(", value=").append(value);
        sb.append(", label='").append(this.character).append('\'');
        sb.append(", description='").append(this.description).append('\'');
        return sb.toString();
    }

	//Getter und Setter
	public String getCharacter() {
		return this.character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return this.value;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public static Map<Integer, ChessPieceType> getCodeToStatusMap() {
		return codeToStatusMap;
	}

	public static void setCodeToStatusMap(Map<Integer, ChessPieceType> codeToStatusMap) {
		ChessPieceType.codeToStatusMap = codeToStatusMap;
	}
}
