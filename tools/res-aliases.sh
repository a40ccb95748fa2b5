#!/bin/sh
# The code names some R inner classes as top-level classes (app.res.StringRes = R.string, ...):
# writes each one from the R.java that aapt generated, so both carry the same ids.
set -e
r="$1/app/res/R.java"
for pair in string:StringRes drawable:DrawableRes id:IdRes color:ColorRes; do
  kind=${pair%%:*}; name=${pair##*:}
  { echo "package app.res;"; echo "public final class $name {"
    awk -v k="$kind" '$0 ~ "public static final class " k " \\{" {on=1; next} on && /^    }/ {on=0} on' "$r"
    echo "}"; } > "$1/app/res/$name.java"
done
