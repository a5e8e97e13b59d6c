package org.renvaren.app.lib.common;

/**
 * A project and the config it was read with.
 */
public class Project {
	private final ProjectConfig config;

	/**
	 * The config is fixed at construction, and getConfig always returns this same instance.
	 */
	public Project(ProjectConfig config) {
		this.config = config;
	}

	public ProjectConfig getConfig() {
		return config;
	}
}
