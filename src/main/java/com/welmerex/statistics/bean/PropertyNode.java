package com.welmerex.statistics.bean;

/**自定义统计属性树的节点：属性组或属性*/
public class PropertyNode {

	private int id;

	/**"group" or "property"*/
	private String type;

	private String name;

	/**
	 * The type is stored as given; nothing here checks that it is "group" or "property".
	 */
	public PropertyNode(int id, String type, String name) {
		this.id = id;
		this.type = type;
		this.name = name;
	}

	/**The tree shows the name.*/
	@Override
	public String toString() {
		return name;
	}
}
