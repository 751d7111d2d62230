package com.midalor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.ApiServer;

/**
 * Robolectric runner for the job tests: starts the replacement server (stubs/server) once per JVM on a
 * free loopback port and sets the system properties midalor.api / midalor.res before Robolectric
 * creates the Application APP, whose onCreate reads them. This class and the server classes stay
 * outside the sandbox, so tests and the runner share the one instance ({@link #SERVER}).
 */
public class AppRunner extends RobolectricTestRunner {

	/** The replacement server of this JVM. */
	public static final ApiServer SERVER;

	static {
		try {
			SERVER = ApiServer.start(0);
		} catch (java.io.IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		System.setProperty("midalor.api", SERVER.apiUrl());
		System.setProperty("midalor.res", SERVER.resourceUrl());
	}

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("stubserver.").doNotAcquireClass(AppRunner.class.getName()).build();
	}
}
