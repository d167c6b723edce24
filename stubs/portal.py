#!/usr/bin/env python3
"""Stand-in for the news portal, which cannot be reached here: serves the JSON feed that the app
reads, computed on each request from an articles file.

    python3 stubs/portal.py [ARTICLES_FILE] [PORT]

The articles file maps each section's name in the feed's paths (video, law, entertainment, ...)
to its articles, each with the keys of the app's NewsList. The server listens on 127.0.0.1 (on
a free port unless PORT is given) and prints its base URL first.
  Home/Homepagejson              every article, newest first by EmbargoDateTime
  listingpagesjson/video[/N]     {"articles": [...]}, page N (1 when not given) of the section
  listingpagesjson/SECTION[/N]   {"listing": {"Articles": [...]}}, likewise
Anything else, an unknown section among them, answers 404.
"""
import json
import sys
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PAGE_SIZE = 10


def newest_first(articles):
    return sorted(articles, reverse=True,
                  key=lambda a: datetime.strptime(a["EmbargoDateTime"][:16], "%d-%m-%Y %H:%M"))


def feed(path, sections):
    """The JSON body for a path, or None where the portal has no such page."""
    parts = path.strip("/").split("/")
    if parts == ["Home", "Homepagejson"]:
        return {"articles": newest_first([a for articles in sections.values() for a in articles])}
    if not 2 <= len(parts) <= 3 or parts[0] != "listingpagesjson" or parts[1] not in sections:
        return None
    page = parts[2] if len(parts) == 3 else "1"
    if not page.isdigit() or int(page) < 1:
        return None
    start = (int(page) - 1) * PAGE_SIZE
    articles = newest_first(sections[parts[1]])[start:start + PAGE_SIZE]
    return {"articles": articles} if parts[1] == "video" else {"listing": {"Articles": articles}}


class Portal(BaseHTTPRequestHandler):
    def do_GET(self):
        with open(self.server.articles_file, encoding="utf-8") as f:
            body = feed(self.path.split("?")[0], json.load(f))
        if body is None:
            self.send_error(404)
            return
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    articles_file = sys.argv[1] if len(sys.argv) > 1 else "stubs/articles.json"
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Portal)
    server.articles_file = articles_file
    print("http://127.0.0.1:%d/" % server.server_port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
