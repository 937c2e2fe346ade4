/*
 * An empty final class that declares no fields, constructors or methods.
 */
package cn.ym.wisdom;

public final class YMApplication_ComponentTreeDeps {
}
