package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's mapping resolver. */
public interface MappingResolver {
    String getCurrentRuntimeNamespace();
}
